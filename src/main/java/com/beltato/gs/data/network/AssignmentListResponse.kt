/*
 * Top-level envelope holding a success flag and nullable assignment list data.
 */
package com.beltato.gs.data.network

data class AssignmentListResponse(
    val success: Boolean,
    val data: AssignmentListData?
)
