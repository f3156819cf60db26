/*
 * Wraps the startup reply as a success flag plus data that may be null.
 */
package com.beltato.gs.data.network

data class MobileBootstrapResponse(
    val success: Boolean,
    val data: MobileBootstrapData?
)
