package com.beltato.gs

import androidx.navigation.PopUpToBuilder

/**
 * popUpTo { inclusive = true } 설정용 객체.
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    /**
     * Makes popUpTo also remove the target destination itself from the back stack.
     */
    override fun invoke(p: PopUpToBuilder) { p.inclusive = true }
}
