/*
 * Builds five composable lambdas once, on first use of the object, by wrapping each Profile block
 * with composableLambdaInstance and casting it to a plain function type.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the profile screen.
@Suppress("UNCHECKED_CAST")
object ProfileScreenSingletons {
    internal val topBarTitle: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1420749168,
        false,
        ProfileTopBarTitle
    ) as Function2<Composer, Int, Unit>

    internal val avatarIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1323147316,
        false,
        ProfileAvatarIcon
    ) as Function2<Composer, Int, Unit>

    /**
     * This and the next two take a ColumnScope first, so they run only as Column content.
     */
    internal val accountHeader: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -311048704,
        false,
        ProfileAccountHeader
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val appHeader: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -188144767,
        false,
        ProfileAppHeader
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val appName: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -65240830,
        false,
        ProfileAppName
    ) as Function3<ColumnScope, Composer, Int, Unit>
}
