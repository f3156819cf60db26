/*
 * Drives MainActivity under Robolectric against the backend from StubBackendRule, signing in
 * through the login screen before checking where each navigation action leads. The rule order
 * matters: the backend rule (order 0) wraps the compose rule (order 1), so the server is already
 * running when the activity launches and makes its first requests. Each test starts from the login
 * screen.
 */
package com.beltato.gs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Requiring a selectable node means only a navigation-bar item matches, not plain text
     * elsewhere that carries the same label.
     */
    private fun tab(label: String) = app.onNode(hasText(label) and isSelectable()).performClick()

    // Each bottom-bar item opens its screen; Profil shows the signed-in user's name and role.
    @Test
    fun bottomBarSwitchesScreensAndProfileShowsUser() {
        app.signIn("manager@kopinusantara.co.id", "manager123", "Halo, Sari Wulandari 👋")
        tab("Tasks"); app.waitForText("Daftar Tugas")
        tab("Request"); app.waitForText("Buat Permintaan")
        tab("Review"); app.waitForText("Review & Persetujuan")
        tab("Profil"); app.waitForText("manager@kopinusantara.co.id")
        app.onNodeWithText("Sari Wulandari").assertExists()
        app.onNodeWithText("MANAGER").assertExists()
        tab("Today"); app.waitForText("Halo, Sari Wulandari 👋")
    }

    // Logout from the profile and from the home top bar returns to login, and Back does not reach home.
    @Test
    fun logoutReturnsToLoginAndBackDoesNotReachHome() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Halo, Andi Pratama 👋")
        app.onNodeWithContentDescription("Logout").performClick()
        app.signIn("andi@kopinusantara.co.id", "staff123", "Halo, Andi Pratama 👋")
        tab("Profil"); app.waitForText("Keluar")
        app.onNodeWithText("Keluar").performClick()
        app.waitForText("Masuk ke Aplikasi")
        // Back is dispatched while the login screen shows. The two assertions require that the
        // home greeting does not come back and that the activity finishes instead.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitForIdle()
        assertTrue(app.onAllNodesWithText("Halo, Andi Pratama 👋").fetchSemanticsNodes().isEmpty())
        assertTrue(app.activity.isFinishing)
    }
}
