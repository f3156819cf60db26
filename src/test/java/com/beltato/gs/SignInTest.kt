/*
 * Tests each way into the app: e-mail sign-in, Google sign-in and business registration, together
 * with their refusal and offline paths and a check on what the HTTP log records. The tests drive
 * the login and registration screens of MainActivity. Where the stored record matters, they sign
 * in again over plain HTTP through backendBootstrap to read back the tenant and user. Google
 * sign-in is simulated by answering the activity the app starts for result with a
 * GoogleSignInAccount built from JSON.
 */
package com.beltato.gs

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject
import androidx.compose.ui.test.onAllNodesWithText
import com.beltato.gs.stub.StubBackend
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64

/** Signs in over HTTP (path + body of an auth endpoint) and returns the bootstrap's data. */
fun backendBootstrap(authPath: String, authBody: String): JsonObject {
    // Takes data.tokens.access_token from the auth response and uses it for the bootstrap call,
    // whose data holds the user and the tenant. It works with both the password login and the
    // Google endpoint.
    val token = StandInApi.call("POST", authPath, body = authBody)["data"].asJsonObject["tokens"].asJsonObject["access_token"].asString
    return StandInApi.data("api/v1/mobile/bootstrap", token)
}

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Builds a three-part dot-separated token whose middle part is the unpadded URL-safe Base64 of
     * a JSON body with the e-mail and name. The other two parts are fixed strings. A later call
     * uses the name "x" and still reaches the same account, so the e-mail is what identifies it.
     */
    private fun idToken(email: String, name: String): String {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"$email","name":"$name"}""".toByteArray())
        return "eyJhbGciOiJSUzI1NiJ9.$payload.sig"
    }

    /** Taps "Masuk dengan Google" and answers the launched sign-in activity with this account. */
    private fun signInWithGoogle(email: String, name: String) {
        app.waitForText("Masuk dengan Google")
        app.onNodeWithText("Masuk dengan Google").performScrollTo().performClick()
        // The expiry is set one hour ahead, in seconds. tokenId carries the token from idToken.
        val json = JSONObject().put("id", "g-$name").put("tokenId", idToken(email, name)).put("email", email)
            .put("displayName", name).put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", "g-$name").put("grantedScopes", JSONArray().put("email"))
        val sa = shadowOf(app.activity)
        val req = sa.nextStartedActivityForResult
        // Answers the intent the app started on the tap with RESULT_OK and the account under the
        // "googleSignInAccount" extra.
        sa.receiveResult(req.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString())))
        app.waitForIdle()
    }

    // The name and the role on home come from the bootstrap (an auditor, not the STAFF default).
    @Test
    fun emailSignInShowsBootstrapNameAndRole() {
        app.signIn("auditor@kopinusantara.co.id", "auditor123", "Halo, Dewi Lestari 👋")
        app.onNodeWithText("AUDITOR").assertExists()
    }

    // Branches: a blank field keeps the button off; a wrong password shows the server's message.
    @Test
    fun emailSignInNeedsBothFieldsAndShowsRefusal() {
        app.waitForText("Masuk ke Aplikasi")
        val button = app.onNodeWithText("Masuk ke Aplikasi")
        // The button stays disabled while either field is blank. It is off at first and still off
        // with only the e-mail, and turns on once the password is typed.
        button.assertIsNotEnabled()
        app.textField(0).performTextInput("andi@kopinusantara.co.id")
        button.assertIsNotEnabled()
        app.textField(1).performTextInput("salah123")
        button.assertIsEnabled().performScrollTo().performClick()
        app.waitForText("Email atau kata sandi salah. Silakan coba lagi.")
        app.onNodeWithText("Masuk ke Aplikasi").assertExists()
    }

    // The HTTP log of a sign-in holds neither the password nor the issued token.
    @Test
    fun signInLogKeepsPasswordAndTokenOut() {
        val lines = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { lines += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        }
        // The handler is attached to the logger named after OkHttpClient and removed in finally,
        // so it does not outlast this test even if sign-in throws. The first assertion proves the
        // login request was logged, which gives the second assertion meaning.
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(handler)
        try {
            app.signIn("auditor@kopinusantara.co.id", "auditor123", "Halo, Dewi Lestari 👋")
        } finally {
            Logger.getLogger(OkHttpClient::class.java.name).removeHandler(handler)
        }
        assertTrue(lines.any { "api/v1/auth/login" in it })
        assertTrue(lines.none { "auditor123" in it || "access_token" in it })
    }

    // Error path: with the server unreachable no one is signed in, whatever the e-mail says.
    @Test
    fun unreachableServerSignsNoOneIn() {
        app.waitForText("Masuk ke Aplikasi")
        // With the server stopped, a valid manager e-mail and any password must not sign anyone
        // in. The login button remains and no MANAGER role appears.
        StubBackend.stop()
        app.textField(0).performTextInput("manager@kopinusantara.co.id")
        app.textField(1).performTextInput("apa-saja")
        app.onNodeWithText("Masuk ke Aplikasi").performScrollTo().performClick()
        app.waitForText("Tidak dapat terhubung ke server", substring = true)
        app.onNodeWithText("Masuk ke Aplikasi").assertExists()
        assertTrue(app.onAllNodesWithText("MANAGER").fetchSemanticsNodes().isEmpty())
    }

    // A known Google account reaches home as that user.
    @Test
    fun googleSignInWithKnownAccountReachesHome() {
        signInWithGoogle("andi@kopinusantara.co.id", "Andi G")
        // The greeting uses the backend's name for the account, not the display name passed into
        // the Google account.
        app.waitForText("Halo, Andi Pratama 👋")
        app.onNodeWithText("STAFF").assertExists()
    }

    // An unknown account is asked to register; registration comes prefilled and creates the owner.
    @Test
    fun googleSignInWithUnknownAccountRegistersIt() {
        signInWithGoogle("sinta@gmail.com", "Sinta Dewi")
        app.waitForText("Akun Belum Terdaftar")
        // Requiring a dialog ancestor picks the dialog's button over the login screen's button
        // with the same label.
        app.onNode(hasText("Daftar Sekarang") and hasAnyAncestor(isDialog())).performClick()
        app.waitForText("Lengkapi data usaha untuk akun Google Anda")
        app.onNodeWithText("sinta@gmail.com").assertExists()
        app.onNodeWithText("Sinta Dewi").assertExists()
        app.textField(0).performTextInput("Toko Sinta")
        app.onNodeWithText("Daftar").performScrollTo().performClick()
        app.waitForText("Halo, Sinta Dewi 👋")
        // A new Google token for the same e-mail returns the tenant and user that registration
        // stored.
        val data = backendBootstrap("api/v1/auth/google", """{"id_token":"${idToken("sinta@gmail.com", "x")}"}""")
        assertEquals("Toko Sinta", data["tenant"].asJsonObject["name"].asString)
        assertEquals("sinta@gmail.com", data["user"].asJsonObject["email"].asString)
    }

    // A new business and owner with the chosen plan; the owner lands on home.
    @Test
    fun registrationCreatesBusinessWithChosenPlan() {
        app.waitForText("Daftar Sekarang")
        app.onNodeWithText("Daftar Sekarang").performScrollTo().performClick()
        app.waitForText("Daftar Akun Bisnis")
        listOf("Warung Senja", "Rudi Hartono", "rudi@senja.id", "081299990000", "rahasia1")
            .forEachIndexed { i, v -> app.textField(i).performTextInput(v) }
        // The plan selector starts on the free plan. After Pro is chosen the label shows the Pro
        // price, and the tenant is later read back with plan PRO.
        app.onNodeWithText("Gratis • Rp0/bulan").performScrollTo().performClick()
        app.onNodeWithText("Pro").performClick()
        app.onNodeWithText("Pro • Rp299.000/bulan").assertExists()
        app.onNodeWithText("Daftar").performScrollTo().performClick()
        app.waitForText("Halo, Rudi Hartono 👋")
        app.onNodeWithText("OWNER", substring = true).assertExists()
        val tenant = backendBootstrap("api/v1/auth/login", """{"email":"rudi@senja.id","password":"rahasia1"}""")["tenant"].asJsonObject
        assertEquals("Warung Senja", tenant["name"].asString)
        assertEquals("PRO", tenant["plan"].asString)
    }

    // Branches: the button waits for the required fields, a taken e-mail shows the server's message,
    // and "Batal & Kembali ke Login" returns to login.
    @Test
    fun registrationShowsRefusalAndCancelReturnsToLogin() {
        app.waitForText("Daftar Sekarang")
        app.onNodeWithText("Daftar Sekarang").performScrollTo().performClick()
        app.waitForText("Daftar Akun Bisnis")
        listOf("Kopi Lain", "Andi Lain", "andi@kopinusantara.co.id")
            .forEachIndexed { i, v -> app.textField(i).performTextInput(v) }
        // Only three of the five fields are filled, so Daftar stays disabled until field 4, the
        // password, is typed. The phone field at index 3 is left empty and does not block it.
        app.onNodeWithText("Daftar").assertIsNotEnabled()
        app.textField(4).performTextInput("rahasia1")
        app.onNodeWithText("Daftar").performScrollTo().performClick()
        app.waitForText("Email andi@kopinusantara.co.id sudah terdaftar. Silakan masuk.")
        app.onNodeWithText("Batal & Kembali ke Login").performScrollTo().performClick()
        app.waitForText("Masuk ke Aplikasi")
    }
}
