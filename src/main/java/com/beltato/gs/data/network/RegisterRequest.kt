/*
 * Registration request body; Gson writes tenantName and billingCycle under snake_case keys, with
 * plan defaulting to FREE and billingCycle to MONTHLY.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("tenant_name")
    val tenantName: String,
    val name: String,
    val email: String,
    val phone: String? = null,
    val password: String,
    val plan: String = "FREE",
    @SerializedName("billing_cycle")
    val billingCycle: String = "MONTHLY"
)
