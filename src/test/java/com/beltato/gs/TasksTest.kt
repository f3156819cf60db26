package com.beltato.gs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollToNode
import com.beltato.gs.stub.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The status of task [id] in the task list the backend gives [email]. */
fun taskStatus(id: String, email: String = "andi@kopinusantara.co.id", password: String = "staff123"): String =
    StandInApi.data("api/v1/mobile/tasks", StandInApi.login(email, password)).getAsJsonArray("tasks")
        .map { it.asJsonObject }.first { it["task_id"].asString == id }["status"].asString

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TasksTest {
    /**
     * Order 0 makes the backend rule the outer one, so its setup runs before the activity rule
     * launches MainActivity, and its teardown runs after the activity is gone.
     */
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Leaves the caller on the task list: it signs in, taps the Tasks tab and waits for the list
     * heading.
     */
    private fun openTasks(email: String, password: String) {
        app.signIn(email, password, "Halo, ")
        app.onNodeWithText("Tasks").performClick()
        app.waitForText("Daftar Tugas")
    }

    private fun click(text: String) = app.onNodeWithText(text).performClick()

    /**
     * Unlike an assertion this never fails, so it can sit inside wait conditions and be negated to
     * check that a text is gone.
     */
    private fun showsText(text: String) = app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openTask(title: String, screenText: String) {
        // The list resets its filters on Back and cards below the fold are not composed: scroll it.
        app.waitFor { runCatching { app.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title)) }.isSuccess }
        app.onNodeWithText(title).performClick()
        // screenText is a heading that only this detail kind shows, so the wait also proves which
        // detail route the card opened.
        app.waitForText(screenText)
    }

    // Type and location filters, the per-location view, and each type opening its own detail route.
    @Test
    fun tasksFilterByTypeAndLocationAndOpenByType() {
        openTasks("manager@kopinusantara.co.id", "manager123")
        app.waitForText("Mesin espresso bocor")
        app.onNodeWithText("Incident").performClick()
        // Waiting for the audit card to vanish shows the Incident filter has been applied before
        // the two incidents are checked.
        app.waitUntil(15_000) { !showsText("Audit Pembukaan Gerai") }
        assertTrue(showsText("Mesin espresso bocor") && showsText("Lantai licin dekat pintu masuk"))

        app.onNodeWithText("Per Gerai").performClick()
        app.waitForText("Gerai Kemang")
        // Both locations show the same count line (1 of 5 done, 4 open), so the count alone cannot
        // tell them apart; the heading after the next tap does.
        assertEquals(2, app.onAllNodesWithText("1/5 selesai • 4 belum selesai").fetchSemanticsNodes().size)
        // Index 1 takes the second location's button, which the next wait shows to be Gerai
        // Kemang.
        app.onAllNodesWithContentDescription("Lihat Tugas")[1].performClick()
        app.waitForText("Daftar Tugas di Gerai Kemang:")
        assertTrue(showsText("Lantai licin dekat pintu masuk") && !showsText("Mesin espresso bocor"))
        // This returns to the list filtered to that location. The wait also needs the per-location
        // heading gone, so it cannot pass while that view is still open.
        app.onAllNodesWithText("Tampilkan di Daftar")[1].performClick()
        app.waitUntil(15_000) {
            showsText("Lantai licin dekat pintu masuk") && !showsText("Mesin espresso bocor") && !showsText("Daftar Tugas di Gerai Kemang:")
        }

        openTask("Lantai licin dekat pintu masuk", "Detail Insiden")
        app.onNodeWithContentDescription("Back").performClick()
        openTask("Pasang Display Promo Akhir Pekan", "Tugas Khusus")
        app.onNodeWithContentDescription("Back").performClick()
        openTask("Perbaikan AC Ruang Duduk", "Pekerjaan Tertunda")
        app.onNodeWithContentDescription("Back").performClick()
        openTask("Checklist Penutupan Gerai", "BANTUAN PANDUAN Audit")
    }

    // Each detail kind loads its task, its action changes the task on the backend, then Back.
    @Test
    fun taskDetailsSubmitActionsToBackend() {
        openTasks("andi@kopinusantara.co.id", "staff123")
        openTask("Pasang Display Promo Akhir Pekan", "Tugas Khusus")
        // Waits for the detail's category, priority and time line, so the task has loaded before
        // the note is typed.
        app.waitForText("MARKETING • HIGH • 45 menit")
        app.onNodeWithText("Catatan (opsional)").performTextInput("Banner terpasang")
        click("COMPLETE")
        // Being back on the list means the action went through; the status is then read from the
        // backend, not from the screen.
        app.waitForText("Daftar Tugas")
        assertEquals("COMPLETED", taskStatus("t-spc-1"))

        openTask("Restock Cup 16oz", "Pekerjaan Tertunda")
        app.waitForText("LOGISTIK • NORMAL • 10 menit")
        click("START")
        app.waitForText("Daftar Tugas")
        assertEquals("IN_PROGRESS", taskStatus("t-pnd-1"))

        openTask("Mesin espresso bocor", "Detail Insiden")
        // ESCALATE is only waited for, never pressed: its presence shows the incident's action
        // buttons have loaded before RESOLVE is tapped.
        app.waitForText("ESCALATE")
        click("RESOLVE")
        app.waitForText("Daftar Tugas")
        assertEquals("RESOLVED", taskStatus("t-inc-1"))
    }

    // Error path: an action the backend cannot take is reported and the screen stays.
    @Test
    fun failedTaskActionStaysOnDetail() {
        openTasks("andi@kopinusantara.co.id", "staff123")
        openTask("Restock Cup 16oz", "Pekerjaan Tertunda")
        app.waitForText("COMPLETE")
        // Stopped only after the detail and its buttons have loaded, so the action call is the
        // only request that fails.
        StubBackend.stop()
        click("COMPLETE")
        app.waitForText("Gagal mengirim aksi.")
        assertTrue(showsText("Pekerjaan Tertunda"))
        // Started again before taskStatus, which needs the backend; READY shows the failed action
        // changed nothing there.
        StubBackend.start()
        assertEquals("READY", taskStatus("t-pnd-1"))
    }

    // Yes/no/NA and number answers, an edited evidence photo, submit, success dialog, back.
    @Test
    fun auditAnsweredSubmittedAndReachesManager() {
        openTasks("andi@kopinusantara.co.id", "staff123")
        openTask("Audit Pembukaan Gerai", "BANTUAN PANDUAN Audit")
        click("Ya")
        app.onNodeWithText("Lanjut").performClick()
        app.waitForText("Berapa suhu boiler mesin espresso saat ini?")
        app.textField(0).performTextInput("93.1")
        app.onNodeWithText("Lanjut").performClick()
        app.waitForText("Berapa suhu chiller penyimpanan susu cair segar?")
        app.textField(0).performTextInput("3.5")
        // Granted on the shadow application before the tap, since Robolectric has no system dialog
        // in which to answer a permission request.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA)
        click("Buka Kamera Bukti")
        app.waitForIdle()
        val sa = shadowOf(app.activity)
        // Robolectric does not start a camera; it records the intent started for a result, which
        // the test checks and then answers itself.
        val req = sa.nextStartedActivityForResult
        assertEquals("android.media.action.IMAGE_CAPTURE", req.intent.action)
        // A 320×240 bitmap in the "data" extra is the thumbnail form a camera returns when no
        // output URI is given.
        sa.receiveResult(req.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)))
        app.waitForText("Edit Foto")
        app.onNodeWithText("Simpan").performClick()
        // Ambil Ulang and the Foto Bukti image show that the saved photo is now attached to the
        // question.
        app.waitForText("Ambil Ulang")
        app.onNodeWithContentDescription("Foto Bukti").assertExists()
        app.onNodeWithText("Lanjut").performClick()
        click("N/A")
        app.onNodeWithText("Lanjut").performClick()
        app.onNodeWithText("Kirim").performClick()
        app.waitForText("Audit Terkirim")
        assertEquals("SUBMITTED", taskStatus("t-aud-1"))
        // Checked directly on the backend: the manager's audit list must now hold this audit.
        val audits = StandInApi.call("GET", "api/v1/audits", StandInApi.login("manager@kopinusantara.co.id", "manager123"))
            .getAsJsonObject("data").getAsJsonArray("audits").map { it.asJsonObject["id"].asString }
        assertTrue("t-aud-1" in audits)
        app.onNodeWithText("OK").performClick()
        app.waitForText("Daftar Tugas")
    }

    // Error path: an audit that could not be sent shows no success dialog and says why.
    @Test
    fun unsentAuditShowsNoSuccess() {
        openTasks("andi@kopinusantara.co.id", "staff123")
        openTask("Audit Pembukaan Gerai", "BANTUAN PANDUAN Audit")
        // Four Lanjut taps page past the audit's questions without answering them, to reach Kirim.
        repeat(4) { app.onNodeWithText("Lanjut").performClick() }
        StubBackend.stop()
        app.onNodeWithText("Kirim").performClick()
        // The failure is shown as a toast. A null latest toast compares unequal to true, so the
        // wait keeps going until a toast with this text appears.
        app.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Gagal mengirim audit") == true }
        assertTrue(!showsText("Audit Terkirim"))
        StubBackend.start()
        // READY means the unsent audit never reached the backend.
        assertEquals("READY", taskStatus("t-aud-1"))
    }
}
