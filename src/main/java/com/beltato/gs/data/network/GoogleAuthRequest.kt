/*
 * Carries the body of a Google sign-in request as JSON. Gson renames each property to the
 * snake_case key given in its annotation.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Every field is optional and defaults to null, except clientType, which is "mobile" unless the
 * caller passes another value.
 */
data class GoogleAuthRequest(
    @SerializedName("credential") val credential: String? = null,
    @SerializedName("id_token") val idToken: String? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("tenant_name") val tenantName: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("plan") val plan: String? = null,
    @SerializedName("billing_cycle") val billingCycle: String? = null,
    @SerializedName("client_type") val clientType: String? = "mobile"
)
