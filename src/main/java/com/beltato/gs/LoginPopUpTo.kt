/*
 * Returns a popUpTo configuration with inclusive set, so the target destination itself is also
 * removed from the back stack.
 */
package com.beltato.gs

import androidx.navigation.PopUpToBuilder

fun LoginPopUpTo(): PopUpToBuilder.() -> Unit = {
    inclusive = true
}
