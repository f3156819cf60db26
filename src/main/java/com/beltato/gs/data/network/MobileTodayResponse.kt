/*
 * Pairs a success flag with a today payload that may be null.
 */
package com.beltato.gs.data.network

data class MobileTodayResponse(
    val success: Boolean,
    val data: MobileTodayData?
)
