/*
 * Pops the back stack through the home destination, removing home too.
 */
package com.beltato.gs

import androidx.navigation.NavOptionsBuilder

internal val LogoutNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("home") { inclusive = true }
}
