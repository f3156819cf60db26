/*
 * Holds the audit list together with its total count; audits may be null, not just empty.
 */
package com.beltato.gs.data.network

data class AuditListData(
    val total: Int,
    val audits: List<AuditItemDto>?
)
