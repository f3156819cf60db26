/*
 * Request-type payload: a total count and a non-nullable list of types.
 */
package com.beltato.gs.data.network

data class MobileRequestTypeListData(
    val total: Int,
    val types: List<RequestTypeDto>
)
