package com.beltato.gs.presentation.screens

/**
 * isPopular defaults to false, so only plans that pass true count as popular.
 */
data class PricingPlanOption(
    val id: String,
    val name: String,
    val badge: String,
    val outlets: String,
    val users: String,
    val price: String,
    val period: String,
    val description: String,
    val isPopular: Boolean = false,
)
