/*
 * Wraps the location summary payload with a success flag, and its data may be null.
 */
package com.beltato.gs.data.network

data class MobileTaskLocationsResponse(
    val success: Boolean,
    val data: MobileTaskLocationsData?
)
