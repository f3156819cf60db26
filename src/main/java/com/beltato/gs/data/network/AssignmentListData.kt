/*
 * Pairs a total count with a nullable list of assignments.
 */
package com.beltato.gs.data.network

data class AssignmentListData(
    val total: Int,
    val assignments: List<AssignmentDto>?
)
