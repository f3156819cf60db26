package com.beltato.gs

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.beltato.gs.stub.StubBackend
import org.junit.rules.ExternalResource

/** Starts the stand-in backend once and reseeds it before each test. */
class StubBackendRule : ExternalResource() {
    override fun before() {
        StubBackend.start()
        StubBackend.reset()
    }
}

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) =
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForDescription(description: String, timeoutMillis: Long = 15_000) =
    waitUntil(timeoutMillis) { onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.textField(index: Int): SemanticsNodeInteraction =
    onAllNodes(hasSetTextAction())[index]

/** From the started app: waits out the splash, signs in on the login screen and waits for home. */
fun ComposeTestRule.signIn(email: String, password: String, expectOnHome: String) {
    waitForText("Masuk ke Aplikasi")
    textField(0).performTextInput(email)
    textField(1).performTextInput(password)
    onNodeWithText("Masuk ke Aplikasi").performClick()
    waitForText(expectOnHome, substring = true)
}
