/*
 * Describes registration pricing plans as display-ready records and defines the three tiers
 * offered, each keyed by an id string: FREE, PRO or ENTERPRISE.
 */
package com.beltato.gs.presentation.screens

/**
 * Every field except isPopular is ready-to-show text, so outlet limits, user limits and prices are
 * strings, not numbers; isPopular defaults to false, and in the list below only PRO sets it.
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

// Plans offered at registration; FREE is the default (RegisterRequest.plan).
internal val pricingPlanOptions = listOf(
    PricingPlanOption("FREE", "Gratis", "Coba", "1 outlet", "5 pengguna", "Rp0", "/bulan", "Untuk mulai mencoba operasional harian."),
    PricingPlanOption("PRO", "Pro", "Populer", "5 outlet", "50 pengguna", "Rp299.000", "/bulan", "Untuk bisnis yang sedang berkembang.", isPopular = true),
    PricingPlanOption("ENTERPRISE", "Enterprise", "Skala Besar", "Outlet tanpa batas", "Pengguna tanpa batas", "Rp999.000", "/bulan", "Untuk jaringan outlet yang besar.")
)
