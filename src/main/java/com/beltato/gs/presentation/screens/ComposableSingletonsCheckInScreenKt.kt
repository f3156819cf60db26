package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds one shared instance of each fixed check-in lambda, so recomposition reuses these objects
 * instead of creating new ones.
 */
object ComposableSingletonsCheckInScreenKt {

    /**
     * The key identifies this lambda to the Compose runtime, so every key in this object must
     * differ.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            key = 2028946204,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt1
        ) as @Composable () -> Unit

    internal var lambda_2: @Composable () -> Unit =
        composableLambdaInstance(
            key = 1445880059,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt2
        ) as @Composable () -> Unit

    /**
     * Scoped blocks are used as they are: a ComposableLambda only passes the JVM arity check as a
     * Function2, so casting it to a Function3 type throws when this object is initialised.
     */
    internal var lambda_3: @Composable ColumnScope.() -> Unit = ComposableSingletonsCheckInScreenKt3

    internal var lambda_4: @Composable ColumnScope.() -> Unit = ComposableSingletonsCheckInScreenKt4

    internal var lambda_5: @Composable () -> Unit =
        composableLambdaInstance(
            key = 716328451,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt5
        ) as @Composable () -> Unit

    internal var lambda_6: @Composable RowScope.() -> Unit = ComposableSingletonsCheckInScreenKt6

    internal var lambda_7: @Composable RowScope.() -> Unit = ComposableSingletonsCheckInScreenKt7

    /**
     * Keys are plain Ints, so a negative key like this one is valid.
     */
    internal var lambda_8: @Composable () -> Unit =
        composableLambdaInstance(
            key = -1071665603,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt8
        ) as @Composable () -> Unit

    internal var lambda_9: @Composable () -> Unit =
        composableLambdaInstance(
            key = 1566193436,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt9
        ) as @Composable () -> Unit
}
