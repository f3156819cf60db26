package com.beltato.gs.presentation.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.util.PrefManager

// Checks out locally and reports success even when the check-out request fails.
private suspend fun executeCheckOutApi(context: Context, onCheckOutSuccess: () -> Unit, isSubmitting: MutableState<Boolean>) {
                            isSubmitting.value = true
                            try {
                                try {
                                    val token = NetworkClient.authToken ?: ""
                                    NetworkClient.api.mobileCheckOut("Bearer $token")
                                    // Cleared only after the request returns, before the caller is
                                    // notified.
                                    PrefManager.setCheckedIn(context, false, null)
                                    onCheckOutSuccess()
                                } catch (_: Exception) {
                                    // Any Exception lands here, coroutine cancellation included,
                                    // so local check-out and the callback still run.
                                    PrefManager.setCheckedIn(context, false, null)
                                    onCheckOutSuccess()
                                }
                            } finally {
                                // Runs even if a callback throws, so the submitting flag is always
                                // reset.
                                isSubmitting.value = false
                            }
                        }
