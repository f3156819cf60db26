/*
 * Sends the check-out request with the stored token and, on success, clears the local checked-in
 * flag before calling onCheckOutSuccess. isSubmitting is set true before the request and false in
 * finally, so a caller can disable its button while the request runs. A non-success response or an
 * ordinary exception changes nothing else and reports nothing to the caller.
 */
package com.beltato.gs.presentation.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.util.PrefManager

import kotlinx.coroutines.CancellationException

// Checks out locally and reports success only when the server accepts the check-out.
private suspend fun executeCheckOutApi(context: Context, onCheckOutSuccess: () -> Unit, isSubmitting: MutableState<Boolean>) {
                            // Set before the request starts, so the flag is already true while the
                            // call is pending.
                            isSubmitting.value = true
                            try {
                                try {
                                    val token = NetworkClient.authToken ?: ""
                                    val res = NetworkClient.api.mobileCheckOut("Bearer $token")
                                    // Cleared only after the server accepts, before the caller is
                                    // notified.
                                    if (res.isSuccessful) {
                                        // Passing false with null marks the user as no longer
                                        // checked in.
                                        PrefManager.setCheckedIn(context, false, null)
                                        onCheckOutSuccess()
                                    }
                                } catch (e: Exception) {
                                    // A failed request leaves the user checked in; coroutine
                                    // cancellation is passed on.
                                    if (e is CancellationException) throw e
                                }
                            } finally {
                                // Runs even if a callback throws, so the submitting flag is always
                                // reset.
                                isSubmitting.value = false
                            }
                        }
