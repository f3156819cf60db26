/*
 * Envelope pairing a success flag with the request-list payload, which may be null.
 */
package com.beltato.gs.data.network

data class MobileRequestListResponse(
    val success: Boolean,
    val data: MobileRequestListData?
)
