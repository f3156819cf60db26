/*
 * Envelope pairing a success flag with the request-type payload, which may be null.
 */
package com.beltato.gs.data.network

data class MobileRequestTypeListResponse(
    val success: Boolean,
    val data: MobileRequestTypeListData?
)
