/*
 * Navigation options that pop the login route, itself included, off the back stack.
 */
package com.beltato.gs

import androidx.navigation.NavOptionsBuilder

fun LoginSuccessNavOptions(): NavOptionsBuilder.() -> Unit = {
    popUpTo("login") {
        inclusive = true
    }
}
