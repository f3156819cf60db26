package com.beltato.gs

import androidx.navigation.NavOptionsBuilder

fun HomeNavOptions(): NavOptionsBuilder.() -> Unit = {
    popUpTo("login") {
        inclusive = true
    }
}
