/*
 * Shared test plumbing. It provides a JUnit rule that starts and reseeds StubBackend and moves
 * OkHttp's asynchronous calls onto the main looper. It also provides wait helpers that idle that
 * looper while polling the compose tree, a sign-in helper, and StandInApi, a small
 * HttpURLConnection client that reads and changes backend state from outside the app. App HTTP
 * calls only run when the main looper is idled, which is why waitFor idles it on every poll.
 */
package com.beltato.gs

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.stub.StubBackend
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in backend once and reseeds it before each test. */
class StubBackendRule : ExternalResource() {
    /**
     * Runs before each test. Resetting clears one test's check-ins and acknowledgements before the
     * next test starts, and the executor swap is applied again to the shared client.
     */
    override fun before() {
        StubBackend.start()
        StubBackend.reset()
        callsOnMainThread()
    }
}

/**
 * The compose test rule resumes the app's coroutines on whatever thread completes them, while on a
 * device they resume on the main thread. Running the app's HTTP calls from the main looper keeps
 * them there: the calls go to the stand-in on this machine.
 */
private fun callsOnMainThread() {
    // Reflection into OkHttp's Dispatcher. This private field holds the executor used for enqueued
    // calls, and setting it replaces the dispatcher's own thread pool.
    val field = Dispatcher::class.java.getDeclaredField("executorServiceOrNull").apply { isAccessible = true }
    field.set(NetworkClient.okHttpClient.dispatcher, object : AbstractExecutorService() {
        // Each call becomes a message on the main looper, so it runs only when that looper is
        // idled.
        override fun execute(command: Runnable) { Handler(Looper.getMainLooper()).post(command) }
        // Shutdown and termination do nothing, and awaitTermination reports true, so nothing ever
        // waits on this executor.
        override fun shutdown() = Unit
        override fun shutdownNow(): List<Runnable> = emptyList()
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
    })
}

/**
 * Compose rule for MainActivity that accepts any wrapped activity rule type. It is the receiver of
 * the app-level helpers.
 */
typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/** Waits, running the main looper (where network results arrive), until the condition holds. */
fun ComposeTestRule.waitFor(timeoutMillis: Long = 30_000, condition: () -> Boolean) =
    waitUntil(timeoutMillis) {
        // Idling first runs any posted HTTP calls and their callbacks, so the condition sees their
        // results. If the time runs out, waitUntil throws and the test fails.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

/**
 * Matches exact text by default; substring = true matches the text anywhere inside a node's text.
 */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 30_000) =
    waitFor(timeoutMillis) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForDescription(description: String, timeoutMillis: Long = 30_000) =
    waitFor(timeoutMillis) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

/**
 * The index counts editable nodes in semantics-tree order. signIn relies on the email field being
 * 0 and the password field 1.
 */
fun ComposeTestRule.textField(index: Int): SemanticsNodeInteraction =
    onAllNodes(hasSetTextAction())[index]

/** From the started app: waits out the splash, signs in on the login screen and waits for home. */
fun ComposeTestRule.signIn(email: String, password: String, expectOnHome: String) {
    // The login button's text appears only after the splash has moved on.
    waitForText("Masuk ke Aplikasi")
    textField(0).performTextInput(email)
    textField(1).performTextInput(password)
    // Scrolls first, because the button may lie below the visible area.
    onNodeWithText("Masuk ke Aplikasi").performScrollTo().performClick()
    // Matches by substring, because the expected home text may sit inside a longer line.
    waitForText(expectOnHome, substring = true)
}

/** Talks to the stand-in over HTTP, as a second client would. */
object StandInApi {
    /**
     * The base URL comes from a system property and the path is appended as given. So the paths
     * used here have no leading slash, and the property must end with one.
     */
    fun call(method: String, path: String, token: String? = null, body: String? = null): JsonObject {
        val c = URL(System.getProperty("loogs.baseUrl") + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // For status 400 and above the error stream is read, so error bodies are parsed too. Any
        // body that is not a JSON object makes asJsonObject throw.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    /**
     * Returns data.tokens.access_token. A failed login has no such path, so the lookup throws.
     */
    fun login(email: String, password: String = "staff123"): String =
        call("POST", "api/v1/auth/login", body = """{"email":"$email","password":"$password"}""")
            .getAsJsonObject("data").getAsJsonObject("tokens")["access_token"].asString

    fun data(path: String, token: String): JsonObject = call("GET", path, token).getAsJsonObject("data")

    /**
     * Logs in again on every call, so each read uses a new token.
     */
    fun today(email: String, password: String = "staff123"): JsonObject =
        call("GET", "api/v1/mobile/today", login(email, password)).getAsJsonObject("data")

    /**
     * Reads data.attendance.status. The tests expect NOT_PRESENT, VALID, PENDING_APPROVAL or
     * CHECKED_OUT.
     */
    fun attendanceStatus(email: String): String = today(email).getAsJsonObject("attendance")["status"].asString

    /**
     * Checks in from outside the app, sending only GPS coordinates. Tests use it to set up
     * attendance before signing in.
     */
    fun checkIn(email: String, lat: Double, lng: Double) =
        call("POST", "api/v1/mobile/attendance/check-in", login(email), """{"gps_lat":$lat,"gps_lng":$lng}""")
}
