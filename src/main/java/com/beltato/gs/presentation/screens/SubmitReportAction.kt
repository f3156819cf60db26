/*
 * Starts a report submission from the form's shared state holders. It rejects a blank description,
 * sets the submitting flag synchronously and then calls submitReport in the given coroutine scope.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.beltato.gs.data.network.LocationDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitReportAction(
    private val scope: CoroutineScope,
    private val description: MutableState<String>,
    private val isSubmitting: MutableState<Boolean>,
    private val selectedLocation: MutableState<LocationDto?>,
    private val category: MutableState<String>,
    private val priority: MutableState<String>,
    private val successMessage: MutableState<String?>,
    private val capturedPhoto: MutableState<Bitmap?>
) : () -> Unit {

    override fun invoke() {
        // An empty or whitespace-only description returns before any state changes, so the flag
        // stays false.
        if (description.value.isBlank()) return
        // This action never clears the flag; submitReport receives its holder.
        isSubmitting.value = true
        scope.launch {
            // The holders, not their values, are passed, so submitReport can read and write the
            // current state.
            submitReport(
                selectedLocation, category, priority, description, successMessage,
                capturedPhoto, isSubmitting
            )
        }
    }
}
