/*
 * Pairs a location list, which may be null, with an integer total.
 */
package com.beltato.gs.data.network

data class LocationListData(
    val total: Int,
    val locations: List<LocationDto>?
)
