/*
 * Defines the app's palette as top-level Compose Color constants: brand green and orange with
 * their variants, neutral grays, status colors, a set of colors per task status, and background,
 * surface and text colors. Theme.kt passes some of them into its Material 3 light and dark
 * schemes. The rest are plain values that any code in the package can import.
 */
package com.beltato.gs.presentation.theme

import androidx.compose.ui.graphics.Color

// Color Palette
// Brand Green
val BrandGreen = Color(0xFF0F5132)
val BrandGreenDark = Color(0xFF064E3B)
val BrandGreenLight = Color(0xFF198754)
val BrandGreenContainer = Color(0xFFD1E7DD)

/**
 * Same value as OnBrandOrange and OnSecondaryWhite. The light scheme also uses it for onTertiary
 * and onError, so changing it changes text on those roles too.
 */
val OnBrandGreen = Color(0xFFFFFFFF) // O texto sobre a marca
/**
 * Same Color value as BrandGreen, so anything drawn with PrimaryGreen follows any
 * edit to BrandGreen.
 */
val PrimaryGreen = BrandGreen
/**
 * Alias of BrandGreenContainer, so it follows that value just as PrimaryGreen follows BrandGreen.
 */
val PrimaryContainerGreen = BrandGreenContainer

// Brand Orange
val BrandOrange = Color(0xFFEA580C)
val BrandOrangeLight = Color(0xFFF97316)
val BrandOrangeContainer = Color(0xFFFFEDD5)

val OnBrandOrange = Color(0xFFFFFFFF)

/**
 * The theme maps the secondary role to BrandOrange, not to these grays, so they show only where
 * code uses them directly.
 */
val SecondaryGray = Color(0xFF475569)
val OnSecondaryWhite = Color(0xFFFFFFFF)
val SecondaryContainerGray = Color(0xFFF1F5F9)
val OnSecondaryContainerGray = Color(0xFF0F172A)

val SuccessGreen = Color(0xFF16A34A)
val SuccessContainerGreen = Color(0xFFDCFCE7)

val WarningYellow = Color(0xFFCA8A04)
val CriticalRed = Color(0xFFDC2626)
val ErrorContainerRed = Color(0xFFFEE2E2)

// Status das Tasks
val TaskIncidentRed = Color(0xFFEF4444)
/**
 * Each task status has a main color, a Container color and a Border color. A new status should add
 * all three.
 */
val TaskIncidentContainer = Color(0xFFFEF2F2)
val TaskIncidentBorder = Color(0xFFFCA5A5)

val TaskScheduledBlue = Color(0xFF2563EB)
val TaskScheduledContainer = Color(0xFFEFF6FF)
val TaskScheduledBorder = Color(0xFFBFDBFE)

val TaskSpecialPurple = Color(0xFF8B5CF6)
val TaskSpecialContainer = Color(0xFFF5F3FF)
val TaskSpecialBorder = Color(0xFFDDD6FE)

val TaskPendingAmber = Color(0xFFF59E0B)
val TaskPendingContainer = Color(0xFFFFFBEB)
val TaskPendingBorder = Color(0xFFFDE68A)

val TaskRequestCyan = Color(0xFF06B6D4)
val TaskRequestContainer = Color(0xFFECFEFF)
val TaskRequestBorder = Color(0xFFA5F3FC)

val TaskCompletedGreen = Color(0xFF10B981)
val TaskCompletedContainer = Color(0xFFECFDF5)
val TaskCompletedBorder = Color(0xFFA7F3D0)

// Backgrounds
val BackgroundLight = Color(0xFFF8FAFC)
/**
 * The dark scheme uses this as its background and BackgroundLight as onBackground, so these two
 * swap roles between the themes.
 */
val OnBackgroundDark = Color(0xFF0F172A)

val SurfaceLight = Color(0xFFFFFFFF)
val OnSurfaceDark = Color(0xFF0F172A)
val SurfaceVariantLight = Color(0xFFF1F5F9)
val OnSurfaceVariantDark = Color(0xFF475569)
val BrandTextPrimary = Color(0xFF0F172A)
val BrandTextSecondary = Color(0xFF64748B)
val BrandBorder = Color(0xFFE2E8F0)
