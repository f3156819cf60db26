/*
 * Top-level location list reply: a success flag plus optional payload data.
 */
package com.beltato.gs.data.network

data class LocationListResponse(
    val success: Boolean,
    val data: LocationListData?
)
