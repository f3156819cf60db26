package com.beltato.gs.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Kelas pemantau konektivitas jaringan internet (Wi-Fi/Data Seluler).
 * Memancarkan state konektivitas real-time sebagai Kotlin Flow.
 */
class NetworkMonitor(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Mengembalikan flow boolean: true jika terhubung internet, false jika offline.
     */
    val isOnline: Flow<Boolean> = callbackFlow {
        // trySend never blocks the system callback thread, and its result is ignored.
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Matching networks now up; callbacks arrive one at a time on the system's thread.
            private val available = mutableSetOf<Network>()

            override fun onAvailable(network: Network) {
                available += network
                trySend(true)
            }

            // Sends false only when the last matching network is lost, so a hand-over from Wi-Fi
            // to mobile data stays online.
            override fun onLost(network: Network) {
                available -= network
                trySend(available.isNotEmpty())
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // Only the INTERNET capability is checked here; VALIDATED is not consulted.
                val hasInternet = networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                )
                trySend(hasInternet)
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // The callback is registered before the initial state is read, so a change between the two
        // still arrives. distinctUntilChanged then drops repeats, such as onAvailable echoing the
        // initial true.
        try {
            connectivityManager.registerNetworkCallback(request, callback)
        } catch (e: Exception) {
            // Abaikan kegagalan registrasi callback
        }

        // Kirim status awal jaringan (Read current state)
        trySend(isCurrentlyConnected())

        // The flow stays open until the collector cancels, then unregisters. Each new collector
        // registers its own callback.
        awaitClose {
            try {
                connectivityManager.unregisterNetworkCallback(callback)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }.distinctUntilChanged()

    /**
     * Baca sinkronus status koneksi internet saat ini.
     */
    fun isCurrentlyConnected(): Boolean {
        return try {
            // No active network or no capabilities counts as offline.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            true // Asumsikan online jika status jaringan gagal dibaca
        }
    }
}
