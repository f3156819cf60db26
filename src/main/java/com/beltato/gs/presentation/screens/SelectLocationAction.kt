/*
 * Callback that copies a location summary's id and name into shared Compose state, then switches
 * the view mode.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState
import com.beltato.gs.data.network.LocationTaskSummaryDto

internal class SelectLocationAction(private val loc: LocationTaskSummaryDto, private val selectedLocationIdState: MutableState<String?>, private val selectedLocationNameState: MutableState<String?>, private val viewModeState: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // Each call overwrites both selection states, so selecting again replaces the earlier
        // choice.
        selectedLocationIdState.value = loc.locationId
        selectedLocationNameState.value = loc.locationName
        viewModeState.value = "LIST"
    }
}
