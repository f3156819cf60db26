/*
 * Request-list payload: a total count and a nullable list of request items.
 */
package com.beltato.gs.data.network

data class MobileRequestListData(
    val total: Int,
    val requests: List<OperationalRequestItemDto>?
)
