package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Shared label/placeholder lambdas of the request form, in the order the form uses them.
internal object `ComposableSingletons$RequestScreenKt` {
    fun `getLambda_5$app_release`(): @Composable () -> Unit = RequestScreenLambda11.lambda11
    fun `getLambda_6$app_release`(): @Composable () -> Unit = RequestScreenLambda12.lambda12
    fun `getLambda_7$app_release`(): @Composable () -> Unit = RequestScreenLambda13.lambda13
    fun `getLambda_8$app_release`(): @Composable () -> Unit = RequestScreenLambda14.lambda14
    fun `getLambda_9$app_release`(): @Composable () -> Unit = RequestScreenLambda15.lambda15
    fun `getLambda_10$app_release`(): @Composable () -> Unit = RequestScreenLambda2.lambda2
    fun `getLambda_11$app_release`(): @Composable () -> Unit = RequestScreenLambda3.lambda3
    fun `getLambda_12$app_release`(): @Composable () -> Unit = RequestScreenLambda4.lambda4
    fun `getLambda_13$app_release`(): @Composable () -> Unit = RequestScreenLambda5.lambda5
}

// State reads of the form fields and the photo.
internal fun requestScreenLambda10(state: MutableState<String>): String = state.value
internal fun requestScreenLambda13(state: MutableState<String>): String = state.value
internal fun requestScreenLambda16(state: MutableState<String>): String = state.value
internal fun requestScreenLambda19(state: MutableState<String>): String = state.value
internal fun requestScreenLambda22(state: MutableState<Bitmap?>): Bitmap? = state.value

// State writes of the photo editor step.
internal fun requestScreenLambda26(state: MutableState<Bitmap?>, value: Bitmap?) {
    state.value = value
}

internal fun requestScreenLambda29(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal class RequestScreenItemTitleChange(private val itemTitle: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        itemTitle.value = value
    }
}

internal class RequestScreenQuantityChange(private val quantity: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        quantity.value = value
    }
}

internal class RequestScreenReasonChange(private val reason: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        reason.value = value
    }
}

internal class RequestScreenUrgencyNormal(private val urgency: MutableState<String>) : () -> Unit {
    override fun invoke() {
        urgency.value = "NORMAL"
    }
}

internal class RequestScreenUrgencyHigh(private val urgency: MutableState<String>) : () -> Unit {
    override fun invoke() {
        urgency.value = "HIGH"
    }
}

internal class RequestScreenUrgencyCritical(private val urgency: MutableState<String>) : () -> Unit {
    override fun invoke() {
        urgency.value = "CRITICAL"
    }
}
