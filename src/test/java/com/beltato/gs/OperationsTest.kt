/*
 * Runs the staff-side operational flows end to end: a field request with a camera photo, an issue
 * report opened from the inbox, and flushing the offline sync queue, plus the failure path when
 * the backend goes away. Each test signs in through the UI. It then checks both what the screens
 * show and what the backend stored, reading the backend through StandInApi with a token from a
 * separate login. StubBackend.stop() inside a test cuts the server off in the middle of a flow.
 */
package com.beltato.gs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.beltato.gs.stub.StubBackend
import com.beltato.gs.util.PrefManager
import com.beltato.gs.util.SyncQueueItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OperationsTest {
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Waits until the scrollable list exists and the "Semua (0)" counter has gone, meaning the
     * feed has loaded. Scrolling earlier would search an empty list and fail. performScrollToNode
     * is needed because the target item may sit beyond the visible rows.
     */
    private fun openInboxItem(title: String) {
        app.onNodeWithContentDescription("Agenda").performClick()
        app.waitForText("Notifikasi")
        app.waitFor { app.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() &&
            app.onAllNodesWithText("Semua (0)").fetchSemanticsNodes().isEmpty() }
        app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        app.onNodeWithText(title).performClick()
    }

    /**
     * Reads the live issues array for the given token on every call, so counts taken before and
     * after a submission reflect the backend at that moment.
     */
    private fun issues(token: String) = StandInApi.data("api/v1/issues", token).getAsJsonArray("issues")

    // Types from the backend; a request with item, quantity, reason, urgency and an edited photo
    // is sent, shows in the history and is stored on the backend.
    @Test
    fun operationalRequestIsCreatedWithPhotoAndListed() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        app.onNodeWithText("Request").performClick()
        app.waitForText("Buat Permintaan")
        app.waitForText("Perbaikan Peralatan")
        app.onNodeWithText("Perbaikan Peralatan").performClick()
        app.textField(0).performTextInput("Gasket group head")
        app.textField(1).performTextInput("2 pcs")
        app.textField(2).performTextInput("Mesin bocor")
        app.onNodeWithText("Mendesak").performClick()

        // Granted in advance so that tapping the camera button goes on to start an activity for
        // result, which the lines below intercept.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA)
        app.onNodeWithText("Buka Kamera & Coret Bukti").performClick()
        app.waitForIdle()
        val sa = shadowOf(app.activity)
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        // The camera is not run. The started intent is answered by hand with RESULT_OK and a 64×48
        // grey bitmap under the "data" extra, the key a thumbnail capture uses. This leads to the
        // editor, whose "Simpan" attaches the photo.
        sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        app.waitForText("Simpan")
        app.onNodeWithText("Simpan").performClick()
        app.waitForDescription("Foto Permintaan")

        app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Kirim Laporan Kendala Lapangan"))
        app.onNodeWithText("Kirim Laporan Kendala Lapangan").performClick()
        app.waitForText("Permintaan berhasil dikirim ke Store Manager!")
        app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Gasket group head"))
        // The summary line joins type, quantity and urgency. It shows that the chosen "Perbaikan
        // Peralatan" and "Mendesak" are stored as EQUIPMENT and CRITICAL.
        app.onNodeWithText("EQUIPMENT • 2 pcs • CRITICAL").assertExists()

        // Exactly one request must exist for this user, and has_photo reads "true" because the
        // edited photo was attached before sending.
        val list = StandInApi.data("api/v1/mobile/requests", StandInApi.login("andi@kopinusantara.co.id")).getAsJsonArray("requests")
        assertEquals(1, list.size())
        val r = list[0].asJsonObject
        assertEquals(listOf("EQUIPMENT", "Gasket group head", "2 pcs", "CRITICAL", "Mesin bocor", "true"),
            listOf("type", "item", "quantity", "urgency", "note", "has_photo").map { r[it].asString })
    }

    // Error path: a request that could not be sent says so and keeps its fields for another try.
    @Test
    fun unsentRequestIsReportedNotSaved() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        app.onNodeWithText("Request").performClick()
        app.waitForText("Perbaikan Peralatan")
        app.textField(0).performTextInput("Gasket group head")
        // Stopping the backend after the form is filled makes the send fail at the network level.
        // The test then expects the error text and the typed item to remain.
        StubBackend.stop()
        app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Kirim Laporan Kendala Lapangan"))
        app.onNodeWithText("Kirim Laporan Kendala Lapangan").performClick()
        app.waitForText("Gagal mengirim permintaan", substring = true)
        app.onNodeWithText("Gasket group head").assertExists()
    }

    // Reached from the inbox's issue item; a blank description sends nothing, a filled form
    // creates the issue with the chosen location, category and priority.
    @Test
    fun issueReportFromInboxCreatesIssueAndBlankSendsNothing() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        openInboxItem("Laporan Kendala: Equipment")
        app.waitForText("Lapor Kendala Lapangan")
        val token = StandInApi.login("andi@kopinusantara.co.id")

        val submit = "Kirim Laporan Kerusakan ke Divisi Terkait ⚡"
        // First tap with the description still empty. The count stays at the two seeded issues and
        // no success text appears, so nothing was sent.
        app.onNodeWithText(submit).performScrollTo().performClick()
        app.waitForIdle()
        assertEquals(2, issues(token).size())
        assertTrue(app.onAllNodesWithText("Berhasil Dikirim", substring = true).fetchSemanticsNodes().isEmpty())

        app.waitForText("Gerai Permata Hijau")
        app.onNodeWithText("Gerai Permata Hijau").performScrollTo().performClick()
        app.waitForText("Gerai Kemang")
        app.onNodeWithText("Gerai Kemang").performClick()
        app.onNodeWithText("Safety").performScrollTo().performClick()
        app.onNodeWithText("HIGH (4H)").performScrollTo().performClick()
        app.onAllNodes(hasSetTextAction()).onLast().performScrollTo().performTextInput("Kabel terkelupas dekat wastafel")
        app.onNodeWithText(submit).performScrollTo().performClick()
        app.waitForText("Laporan Kerusakan Berhasil Dikirim dan Di-Assign untuk Divisi Maintenance!")

        val list = issues(token)
        assertEquals(3, list.size())
        // list[0] is the new issue, so the newest issue comes first. Priority is stored as HIGH
        // although the chip reads "HIGH (4H)", and the reporter name comes from the signed-in
        // user, not from the form.
        val i = list[0].asJsonObject
        assertEquals(listOf("Safety", "HIGH", "Kabel terkelupas dekat wastafel", "Gerai Kemang", "Andi Pratama"),
            listOf("category", "priority", "description", "location_name", "reporter_name").map { i[it].asString })
    }

    // Queued items from PrefManager reach the inbox; its sync item opens the sync center,
    // which lists the queue, and Sync Now marks every item synced.
    @Test
    fun syncCenterFromInboxSyncsQueuedItems() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        val now = System.currentTimeMillis()
        // Items go straight into PrefManager after sign-in. q-1 is one minute older than q-2, and
        // its title is the one the inbox is searched for.
        PrefManager.enqueueSyncItem(app.activity, SyncQueueItem("q-1", "CHECKIN", "Presensi Offline", now - 60_000))
        PrefManager.enqueueSyncItem(app.activity, SyncQueueItem("q-2", "REQUEST", "Permintaan Offline", now))
        openInboxItem("Presensi Offline")

        app.waitForText("Sync Center")
        app.waitForText("Antrean Data (2)")
        assertEquals(2, app.onAllNodesWithText("QUEUED").fetchSemanticsNodes().size)
        app.onNodeWithText("Sync Now").performClick()
        // Syncing completes asynchronously, so the test waits up to 10 s for both rows to read
        // SYNCED. It then checks that the stored queue changed as well, not only the screen.
        app.waitUntil(10_000) { app.onAllNodesWithText("SYNCED").fetchSemanticsNodes().size == 2 }
        assertTrue(app.onAllNodesWithText("QUEUED").fetchSemanticsNodes().isEmpty())
        assertEquals(listOf("SYNCED", "SYNCED"), PrefManager.getSyncQueue(app.activity).map { it.status })
    }
}
