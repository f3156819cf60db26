package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared check-out instances. Each block takes no receiver, so the type is Function2: Composer and
 * Int.
 */
object ComposableSingletonsCheckOutScreenKt {

    /**
     * Every key in this object must be distinct.
     */
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -512279716,
            tracked = false,
            block = ComposableSingletonsCheckOutScreenKt1
        ) as Function2<Composer, Int, Unit>

    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1801870715,
            tracked = false,
            block = ComposableSingletonsCheckOutScreenKt2
        ) as Function2<Composer, Int, Unit>

    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 507077181,
            tracked = false,
            block = ComposableSingletonsCheckOutScreenKt3
        ) as Function2<Composer, Int, Unit>

    internal var lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1458909020,
            tracked = false,
            block = ComposableSingletonsCheckOutScreenKt4
        ) as Function2<Composer, Int, Unit>
}
