package com.beltato.gs.data.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClient {
    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash. The system property
     * "loogs.baseUrl" points the app at another backend, such as the stand-in on this machine.
     */
    private val BASE_URL = System.getProperty("loogs.baseUrl") ?: "https://api.field-ops.example/"

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.HEADERS
        // HEADERS level prints request and response lines and headers, never bodies (passwords,
        // tokens); Authorization values are masked.
        redactHeader("Authorization")
    }

    internal val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Built on first access and shares okHttpClient, so logging and timeouts cover every call.
     */
    val api: ApiService by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofit.create(ApiService::class.java)
    }

    /**
     * The setter only assigns, the same as the default accessor.
     */
    var currentUserId: String = "u-active"
        set(value) {
            field = value
        }
    var currentUserName: String = "Staff Lapangan"
    var currentUserEmail: String = ""

    // Lokasi/gerai yang sedang ditangani user.
    var currentLocationId: String = ""
    var currentLocationName: String = ""
    var currentLocationIconPreset: String? = "storefront"
    var locationTerm: String = "Gerai"
    var currentLocationImageUrl: String? = null

    var authToken: String? = null

    // Demo mode: screens that check it finish without calling the backend.
    var isTestMode: Boolean = false
}
