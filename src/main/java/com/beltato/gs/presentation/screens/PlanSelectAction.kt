/*
 * Builds a callback that stores the captured plan's id, then hides the plan picker.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

fun planSelectAction(plan: PricingPlanOption, selectedPlanId: MutableState<String>, showPlanPickerModal: MutableState<Boolean>): () -> Unit {
    return {
        selectedPlanId.value = plan.id
        showPlanPickerModal.value = false
    }
}
