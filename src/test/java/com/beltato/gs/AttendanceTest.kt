/*
 * Drives the check-in, check-out and daily briefing screens end to end for one staff account. Each
 * test checks both the app's stored state in PrefManager and the backend's record through
 * StandInApi. Tests sign in through the UI and set a GPS fix where needed. They use StubBackend's
 * stop, start and reset to force refused or unreachable requests. The check-out tests first check
 * in through StandInApi, so the app opens on a shift that is already running.
 */
package com.beltato.gs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import com.beltato.gs.stub.StubBackend
import com.beltato.gs.util.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AttendanceTest {
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Account email shared by every test in this class.
     */
    private val andi = "andi@kopinusantara.co.id"

    // Position, note and edited selfie are sent with the GPS fix; outside the radius it waits for approval.
    @Test
    fun checkInScreenSendsNoteSelfieAndGpsFix() {
        app.signIn(andi, "staff123", "Andi Pratama")
        // 0.005 degrees south of LOC1. The GPS line shows -6.2271 − 0.005 = -6.23210 to five
        // decimals. 0.005° of latitude spans about 556 m, which is the distance checked at the
        // end.
        app.setGpsFix(LOC1_LAT - 0.005, LOC1_LNG)
        app.clickWhenShown("Presensi Selfie", unmerged = true)
        app.waitForText("GPS: -6.23210, 106.79750", substring = true)
        // Opens the picker through its current value, then picks another option. The wait confirms
        // the new choice is shown.
        app.onNodeWithText("Barista").performScrollTo().performClick()
        app.clickWhenShown("Kasir")
        app.waitForText("Kasir")
        app.onNodeWithText("Catatan Masuk Shift (opsional)").performScrollTo().performTextInput("Seragam lengkap")
        app.onNodeWithText("Buka Kamera Selfie Presensi").performScrollTo().performClick()
        val sa = shadowOf(app.activity)
        // Robolectric records the camera intent instead of starting it, and this takes that intent
        // so the test can answer it.
        val req = sa.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.action)
        // Answers with RESULT_OK and a 64×64 bitmap in the "data" extra. This is the thumbnail
        // form ACTION_IMAGE_CAPTURE returns when no output file is given.
        sa.receiveResult(req.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)))
        // Lets the result reach the screen before the save button is looked for.
        app.waitForIdle()
        app.clickWhenShown("Simpan")
        app.waitForDescription("Foto Selfie")
        app.onNodeWithText("Check In Sekarang").performScrollTo().performClick()

        // While the status is PENDING_APPROVAL, the user is not counted as checked in locally.
        app.waitForText("Menunggu Approval")
        assertFalse(PrefManager.isCheckedIn(app.activity))
        assertEquals("PENDING_APPROVAL", PrefManager.getCheckInStatus(app.activity))
        // A manager token lists the pending check-ins. single() fails unless exactly one is
        // waiting.
        val item = StandInApi.call("GET", "api/v1/mobile/attendance/pending",
            StandInApi.login("manager@kopinusantara.co.id", "manager123")).getAsJsonObject("data")
            .getAsJsonArray("items").single().asJsonObject
        assertEquals("Andi Pratama", item["user_name"].asString)
        assertEquals("Seragam lengkap", item["notes"].asString)
        // Allows 2 m either side of the expected distance.
        assertEquals(556.0, item["distance_meters"].asDouble, 2.0)
    }

    // Error paths: a refused check-in (expired session) and an unreachable server record nothing.
    @Test
    fun checkInScreenRefusedOrUnreachableRecordsNothing() {
        app.signIn(andi, "staff123", "Andi Pratama")
        // Exactly at LOC1, shown as -6.22710 to five decimals.
        app.setGpsFix(LOC1_LAT, LOC1_LNG)
        app.clickWhenShown("Presensi Selfie", unmerged = true)
        app.waitForText("GPS: -6.22710, 106.79750", substring = true)
        // Reseeding drops the session the app signed in with, so the next check-in is refused with
        // 401.
        StubBackend.reset()
        app.onNodeWithText("Check In Sekarang").performScrollTo().performClick()
        app.waitForText("Check-in gagal: HTTP 401")
        // With the server stopped, the request fails at the connection instead of getting a status
        // code.
        StubBackend.stop()
        app.onNodeWithText("Check In Sekarang").performScrollTo().performClick()
        // Waits for a failure message without "HTTP", which tells the connection failure apart
        // from the earlier 401 message.
        app.waitFor { app.onAllNodesWithText("Check-in gagal:", substring = true).fetchSemanticsNodes().any {
            "HTTP" !in it.config[SemanticsProperties.Text].joinToString() } }
        assertFalse(PrefManager.isCheckedIn(app.activity))
        // Restarted only so StandInApi can read the record. NOT_PRESENT shows that neither attempt
        // was stored.
        StubBackend.start()
        assertEquals("NOT_PRESENT", StandInApi.attendanceStatus(andi))
    }

    // The summary counts the user's tasks; unfinished tasks need confirmation before check-out is sent.
    @Test
    fun checkOutScreenCountsTasksAndConfirmsUnfinished() {
        StandInApi.checkIn(andi, LOC1_LAT, LOC1_LNG)
        app.signIn(andi, "staff123", "Andi Pratama")
        app.clickWhenShown("Ringkasan")
        app.waitForText("You still have 4 unfinished tasks.")
        // Reads the text of every sibling of the Done label, in order. Siblings without text
        // become empty strings.
        val summary = app.onNodeWithText("Done").fetchSemanticsNode().parent!!.children
            .map { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString() }
        // dropWhile skips everything before Done. The rest must be label-count pairs: 1 done, 4
        // pending, 1 incident, 1 request.
        assertEquals(listOf("Done", "1", "Pending", "4", "Incident", "1", "Request", "1"), summary.dropWhile { it != "Done" })

        app.onNodeWithText("Notes (optional)").performScrollTo().performTextInput("Kasir ditutup rapi")
        app.clickWhenShown("Clock Out at", substring = true)
        app.waitForText("Tugas Belum Selesai")
        app.onNodeWithText("Masih ada 4 tugas", substring = true).assertExists()
        app.onNodeWithText("Mesin espresso bocor").assertExists()
        // Still VALID while the dialog is open, so nothing is sent before the user confirms.
        assertEquals("VALID", StandInApi.attendanceStatus(andi))
        app.onNodeWithText("Tetap Check-Out").performClick()
        app.waitForText("Shift Selesai", substring = true)
        val attendance = StandInApi.today(andi).getAsJsonObject("attendance")
        assertEquals("CHECKED_OUT", attendance["status"].asString)
        assertEquals("Kasir ditutup rapi", attendance["check_out_notes"].asString)
    }

    // Error path: a task list that failed to load claims nothing, and check-out still asks first.
    @Test
    fun checkOutWithUnloadedTasksStillAsks() {
        StandInApi.checkIn(andi, LOC1_LAT, LOC1_LNG)
        app.signIn(andi, "staff123", "Andi Pratama")
        // Waits for home so that sign-in has finished before the server goes down.
        app.waitForText("Ringkasan")
        // Stopping the server now makes the summary's task load fail.
        StubBackend.stop()
        app.onNodeWithText("Ringkasan").performClick()
        app.waitForText("Task list could not be loaded.")
        // No success message may appear when the tasks never loaded.
        assertTrue(app.onAllNodesWithText("All tasks well completed!").fetchSemanticsNodes().isEmpty())
        // The server is back before clock-out. The confirmation dialog still appears, and VALID
        // shows that nothing was sent.
        StubBackend.start()
        app.clickWhenShown("Clock Out at", substring = true)
        app.waitForText("Tugas Belum Selesai")
        assertEquals("VALID", StandInApi.attendanceStatus(andi))
    }

    // The feed's briefing is shown and acknowledged on the backend, then back home.
    @Test
    fun dailyBriefingIsShownAndAcknowledged() {
        app.signIn(andi, "staff123", "Andi Pratama")
        // The briefing entry is found by its content description.
        app.onNodeWithContentDescription("Briefing Harian").performClick()
        app.waitForText("Briefing Pagi")
        app.onNodeWithText("Oleh Sari Wulandari").assertExists()
        app.onNodeWithText("Beli 2 gratis 1 Es Kopi Susu").assertExists()
        app.onNodeWithText("Saya Sudah Membaca").performScrollTo().performClick()
        // Acknowledging returns to home, which is recognised here by its attendance section.
        app.waitForText("Presensi Hari Ini")
        assertTrue(StandInApi.today(andi).getAsJsonObject("briefing")["is_acknowledged"].asBoolean)
        // Opening the briefing again shows the already-read state.
        app.onNodeWithContentDescription("Briefing Harian").performClick()
        app.waitForText("Briefing sudah dibaca")
    }
}
