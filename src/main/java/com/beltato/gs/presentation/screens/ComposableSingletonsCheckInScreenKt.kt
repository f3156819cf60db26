package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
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
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 2028946204,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt1
        ) as Function2<Composer, Int, Unit>

    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1445880059,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt2
        ) as Function2<Composer, Int, Unit>

    /**
     * A ColumnScope block takes the scope as its first argument, so the type is Function3: scope,
     * Composer, Int.
     */
    internal var lambda_3: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 2012321173,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt3
        ) as Function3<ColumnScope, Composer, Int, Unit>

    internal var lambda_4: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 674572940,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt4
        ) as Function3<ColumnScope, Composer, Int, Unit>

    internal var lambda_5: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 716328451,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt5
        ) as Function2<Composer, Int, Unit>

    /**
     * RowScope blocks follow the same order: scope first, then Composer and Int.
     */
    internal var lambda_6: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1677998645,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt6
        ) as Function3<RowScope, Composer, Int, Unit>

    internal var lambda_7: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1814051864,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt7
        ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Keys are plain Ints, so a negative key like this one is valid.
     */
    internal var lambda_8: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1071665603,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt8
        ) as Function2<Composer, Int, Unit>

    internal var lambda_9: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1566193436,
            tracked = false,
            block = ComposableSingletonsCheckInScreenKt9
        ) as Function2<Composer, Int, Unit>
}
