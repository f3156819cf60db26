/*
 * Gives the request form its shared pieces: accessors that hand back label and placeholder
 * composables held by the Request* objects, one-line read and write helpers over the form's
 * MutableState holders, and small classes that implement Kotlin function types so they can be
 * passed straight to onValueChange or onClick. Every helper works on a MutableState the caller
 * owns; nothing here creates or remembers state. The screen must therefore remember the holders
 * and pass the same instances to both reads and writes, and a write shows on the next
 * recomposition that reads it.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Shared label/placeholder lambdas of the request form, in the order the form uses them.
internal object RequestScreenSingletons {
    /**
     * Each accessor returns the lambda stored in the object's content property; where that is a
     * val, as in the urgency label objects, every call yields the same instance.
     */
    fun itemLabel(): @Composable () -> Unit = RequestItemLabel.content
    fun itemPlaceholder(): @Composable () -> Unit = RequestItemPlaceholder.content
    fun quantityLabel(): @Composable () -> Unit = RequestQuantityLabel.content
    fun quantityPlaceholder(): @Composable () -> Unit = RequestQuantityPlaceholder.content
    fun reasonLabel(): @Composable () -> Unit = RequestReasonLabel.content
    fun reasonPlaceholder(): @Composable () -> Unit = RequestReasonPlaceholder.content
    fun urgencyNormalLabel(): @Composable () -> Unit = RequestUrgencyNormalLabel.content
    fun urgencyHighLabel(): @Composable () -> Unit = RequestUrgencyHighLabel.content
    fun urgencyCriticalLabel(): @Composable () -> Unit = RequestUrgencyCriticalLabel.content
}

// State reads of the form fields and the photo.
internal fun itemTitleValue(state: MutableState<String>): String = state.value
internal fun quantityValue(state: MutableState<String>): String = state.value
internal fun reasonValue(state: MutableState<String>): String = state.value
internal fun urgencyValue(state: MutableState<String>): String = state.value
internal fun capturedPhotoValue(state: MutableState<Bitmap?>): Bitmap? = state.value

// State writes of the photo editor step.
internal fun setRawCapturedBitmap(state: MutableState<Bitmap?>, value: Bitmap?) {
    // Passing null clears the captured bitmap.
    state.value = value
}

internal fun setShowEditorDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Implements (String) -> Unit directly, so an instance can be given as onValueChange; the text is
 * stored exactly as typed, with no trimming or validation, and an empty string is kept.
 */
internal class RequestScreenItemTitleChange(private val itemTitle: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        itemTitle.value = value
    }
}

/**
 * Quantity stays a String; nothing here parses it, so non-digit input is stored as typed.
 */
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

/**
 * The three urgency setters store fixed uppercase codes, while the visible text comes from the
 * RequestUrgency*Label objects; e.g. after RequestScreenUrgencyHigh runs, urgencyValue returns
 * "HIGH".
 */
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
