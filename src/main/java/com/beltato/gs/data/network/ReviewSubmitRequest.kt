/*
 * Carries a review action together with its comment; both are required.
 */
package com.beltato.gs.data.network

data class ReviewSubmitRequest(
    val action: String,
    val comment: String
)
