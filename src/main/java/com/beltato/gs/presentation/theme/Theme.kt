/*
 * Builds the app's Material 3 theme from two fixed color schemes made from the palette in
 * Color.kt. LoogsTheme picks a scheme for each composition and wraps the content in MaterialTheme.
 * Wallpaper-based dynamic colors are used only when the caller asks for them and the device runs
 * Android 12 or newer. Otherwise darkTheme picks the fixed dark or light scheme. Typography is
 * always the Material default.
 */
package com.beltato.gs.presentation.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Roles not passed here keep the defaults from lightColorScheme.
 */
private val LightColorScheme =
    lightColorScheme(
        primary = BrandGreen,
        onPrimary = OnBrandGreen,
        primaryContainer = BrandGreenContainer,
        onPrimaryContainer = BrandGreenDark,
        secondary = BrandOrange,
        onSecondary = OnBrandOrange,
        secondaryContainer = BrandOrangeContainer,
        onSecondaryContainer = BrandOrange,
        tertiary = TaskSpecialPurple,
        onTertiary = OnBrandGreen,
        error = CriticalRed,
        onError = OnBrandGreen,
        errorContainer = ErrorContainerRed,
        onErrorContainer = CriticalRed,
        background = BackgroundLight,
        onBackground = OnBackgroundDark,
        surface = SurfaceLight,
        onSurface = OnSurfaceDark,
        surfaceVariant = SurfaceVariantLight,
        onSurfaceVariant = OnSurfaceVariantDark,
    )

/**
 * This scheme sets fewer roles than the light one. Tertiary, error and surfaceVariant keep the
 * darkColorScheme defaults rather than TaskSpecialPurple or CriticalRed.
 */
private val DarkColorScheme =
    darkColorScheme(
        primary = BrandGreenLight,
        onPrimary = OnBrandGreen,
        primaryContainer = BrandGreenDark,
        onPrimaryContainer = BrandGreenContainer,
        secondary = BrandOrangeLight,
        onSecondary = OnBrandOrange,
        secondaryContainer = BrandOrange,
        onSecondaryContainer = BrandOrangeContainer,
        background = OnBackgroundDark,
        onBackground = BackgroundLight,
        surface = Color(0xFF1E293B),
        onSurface = BackgroundLight,
    )

/**
 * darkTheme follows the system setting unless the caller passes a value. dynamicColor defaults to
 * false, so the brand schemes apply unless a caller opts in.
 */
@Composable
fun LoogsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val colorScheme =
        when {
            // VERSION_CODES.S is API 31, the first release with the dynamic scheme functions. On
            // older devices the check fails and the fixed schemes are used: for example
            // dynamicColor=true, SDK 30 and darkTheme=true gives DarkColorScheme.
            dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
            }

            darkTheme -> DarkColorScheme
            else -> LightColorScheme
        }

    // A new default Typography() is created on each call, so changes to text styles must be made
    // here.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography(),
        content = content,
    )
}
