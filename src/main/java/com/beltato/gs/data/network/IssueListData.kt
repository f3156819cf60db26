/*
 * Pairs the server's total count with a nullable list of issue items.
 */
package com.beltato.gs.data.network

data class IssueListData(
    val total: Int,
    val issues: List<IssueItemDto>?
)
