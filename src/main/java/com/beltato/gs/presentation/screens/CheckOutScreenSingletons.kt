/*
 * Wraps the check-out title, back icon and handover note label and placeholder once each, for
 * reuse across recompositions. Unlike the check-in object, the fields are typed as plain Function2
 * values instead of @Composable function types, so each is cast to that shape when created.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared check-out instances. Each block takes no receiver, so the type is Function2: Composer and
 * Int.
 */
object CheckOutScreenSingletons {

    /**
     * Every key in this object must be distinct.
     */
    internal var topBarTitle: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -512279716,
            tracked = false,
            block = CheckOutTitle
        ) as Function2<Composer, Int, Unit>

    internal var backIcon: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1801870715,
            tracked = false,
            block = CheckOutBackIcon
        ) as Function2<Composer, Int, Unit>

    /**
     * The handover label and its placeholder get separate keys even though both are fixed text.
     */
    internal var handoverNoteLabel: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 507077181,
            tracked = false,
            block = HandoverNoteLabel
        ) as Function2<Composer, Int, Unit>

    internal var handoverNotePlaceholder: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1458909020,
            tracked = false,
            block = HandoverNotePlaceholder
        ) as Function2<Composer, Int, Unit>
}
