/*
 * Wraps an audit list reply in a success flag and data, which may be null.
 */
package com.beltato.gs.data.network

data class AuditListResponse(
    val success: Boolean,
    val data: AuditListData?
)
