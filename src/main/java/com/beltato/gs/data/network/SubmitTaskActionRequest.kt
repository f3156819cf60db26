/*
 * Carries a task action and an optional payload map, null by default.
 */
package com.beltato.gs.data.network

data class SubmitTaskActionRequest(
    val action: String,
    val payload: Map<String, Any?>? = null
)
