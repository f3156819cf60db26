/*
 * Keeps the check-in screen's fixed lambdas in one object. Blocks without a receiver are wrapped
 * with composableLambdaInstance under their own key, while blocks with a ColumnScope or RowScope
 * receiver are stored as the plain values. The fields are vars, so they hold these instances
 * unless reassigned.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance of each fixed check-in lambda, so recomposition reuses these objects
 * instead of creating new ones.
 */
object CheckInScreenSingletons {

    /**
     * The key identifies this lambda to the Compose runtime, so every key in this object must
     * differ.
     */
    internal var topBarTitle: @Composable () -> Unit =
        composableLambdaInstance(
            key = 2028946204,
            tracked = false,
            block = CheckInTitle
        ) as @Composable () -> Unit

    internal var backIcon: @Composable () -> Unit =
        composableLambdaInstance(
            key = 1445880059,
            tracked = false,
            block = CheckInBackIcon
        ) as @Composable () -> Unit

    /**
     * Scoped blocks are used as they are: a ComposableLambda only passes the JVM arity check as a
     * Function2, so casting it to a Function3 type throws when this object is initialised.
     */
    internal var introText: @Composable ColumnScope.() -> Unit = CheckInIntroText

    /**
     * Stored unwrapped for the same reason as introText.
     */
    internal var noSelfiePlaceholder: @Composable ColumnScope.() -> Unit = NoSelfiePlaceholder

    /**
     * PositionFieldTrailingIcon calls this inside its rotating Box, so the icon itself never
     * handles the rotation.
     */
    internal var positionArrowIcon: @Composable () -> Unit =
        composableLambdaInstance(
            key = 716328451,
            tracked = false,
            block = PositionArrowIcon
        ) as @Composable () -> Unit

    /**
     * RowScope blocks are stored unwrapped as well.
     */
    internal var retakeSelfieLabel: @Composable RowScope.() -> Unit = RetakeSelfieLabel

    internal var openCameraButtonContent: @Composable RowScope.() -> Unit = OpenSelfieCameraButtonContent

    /**
     * Keys are plain Ints, so a negative key like this one is valid.
     */
    internal var noteLabel: @Composable () -> Unit =
        composableLambdaInstance(
            key = -1071665603,
            tracked = false,
            block = CheckInNoteLabel
        ) as @Composable () -> Unit

    internal var notePlaceholder: @Composable () -> Unit =
        composableLambdaInstance(
            key = 1566193436,
            tracked = false,
            block = CheckInNotePlaceholder
        ) as @Composable () -> Unit
}
