package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the profile screen.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ProfileScreenKt` {
    /**
     * Each instance is built once with its own key. The unchecked cast narrows the returned lambda
     * to the (Composer, Int) shape its callers invoke.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1420749168,
        false,
        ProfileScreenLambda1
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1323147316,
        false,
        ProfileScreenLambda2
    ) as Function2<Composer, Int, Unit>

    /**
     * These three take a ColumnScope receiver, so they can only be passed where Column content is
     * expected.
     */
    internal val lambda_3: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -311048704,
        false,
        ProfileScreenLambda3
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -188144767,
        false,
        ProfileScreenLambda4
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_5: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -65240830,
        false,
        ProfileScreenLambda5
    ) as Function3<ColumnScope, Composer, Int, Unit>
}
