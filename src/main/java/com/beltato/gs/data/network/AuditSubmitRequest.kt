/*
 * Request body for submitting a filled audit, tying a session, form, location and user to the list
 * of answers.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class AuditSubmitRequest(
    @SerializedName("session_id")
    val sessionId: String,
    @SerializedName("form_id")
    val formId: String,
    @SerializedName("location_id")
    val locationId: String,
    @SerializedName("user_id")
    val userId: String,
    val answers: List<AuditAnswerDto>,
    @SerializedName("submitted_at")
    val submittedAt: String
)
