/*
 * Covers the inbox and the manager's review screen against the seeded backend. Tests first set up
 * backend state directly through StandInApi, such as check-ins and an audit submission. They then
 * act through the UI and read the outcome back over the API, so each decision is checked both on
 * screen and where it is stored. Resetting or stopping StubBackend partway through a test produces
 * the failure paths.
 */
package com.beltato.gs

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.beltato.gs.stub.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    /**
     * Counts the nodes showing this exact text. It is used to wait for an item to disappear and to
     * assert that none remains.
     */
    private fun count(text: String) = app.onAllNodesWithText(text).fetchSemanticsNodes().size

    // The bell opens the inbox built from the feed and issues; Unread drops read items; a
    // task item opens its detail route.
    @Test
    fun inboxFiltersAndOpensItemRoute() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        app.onNodeWithContentDescription("Agenda").performClick()
        // Six inbox items, five of them unread. The Cleanliness issue is the read one, so the
        // Unread filter must hide it while the listed items stay.
        app.waitForText("Semua (6)")
        app.onNodeWithText("Belum Dibaca (5)").assertExists()
        app.onNodeWithText("Laporan Kendala: Cleanliness").assertExists()

        app.onNodeWithText("Belum Dibaca (5)").performClick()
        app.waitUntil { count("Laporan Kendala: Cleanliness") == 0 }
        listOf("Mesin espresso bocor", "Briefing Pagi", "Laporan Kendala: Equipment").forEach { app.onNodeWithText(it).assertExists() }

        app.onNodeWithText("Pasang Display Promo Akhir Pekan").performClick()
        app.waitForText("Tugas Khusus")
        app.waitForText("Catatan (opsional)")
        app.onNodeWithText("Pasang Display Promo Akhir Pekan").assertExists()
    }

    // A manager approves and rejects out-of-radius check-ins and approves / sends back audits;
    // each decision lands on the backend.
    @Test
    fun managerReviewsAttendanceAndAudits() {
        val andi = StandInApi.login("andi@kopinusantara.co.id")
        val rina = StandInApi.login("rina@kopinusantara.co.id")
        listOf(andi, rina).forEach {
            // Both check-ins come back PENDING_APPROVAL rather than accepted at these coordinates,
            // which gives the manager two check-ins to review.
            val r = StandInApi.call("POST", "api/v1/mobile/attendance/check-in", it, """{"gps_lat":-6.30,"gps_lng":106.70}""")
            assertEquals("PENDING_APPROVAL", r["status"].asString)
        }
        // Submitting t-aud-1 with a score adds a second audit beside t-aud-2, hence "Audit (2)".
        // The failure test skips this step and sees "Audit (1)".
        StandInApi.call("POST", "api/v1/mobile/tasks/t-aud-1/actions", andi, """{"action":"SUBMIT","payload":{"score":90}}""")

        app.signIn("manager@kopinusantara.co.id", "manager123", "Sari Wulandari")
        app.onNodeWithText("Review").performClick()
        app.waitForText("Review & Persetujuan")
        app.waitForText("Presensi (2)")
        app.waitForText("Audit (2)")

        // Approve acts on the first pending row. Tolak then rejects the only row left, which
        // empties the list to "Presensi (0)".
        app.onAllNodesWithText("Setujui Masuk").onFirst().performClick()
        app.waitForText("Presensi staf 'Andi Pratama' berhasil disetujui", substring = true)
        app.onNodeWithText("Tolak").performClick()
        app.waitForText("Presensi staf 'Rina Marlina' telah ditolak", substring = true)
        app.waitForText("Presensi (0)")

        app.onNodeWithText("Audit (2)").performClick()
        app.waitForText("Setujui Audit")
        app.onAllNodesWithText("Setujui Audit").onFirst().performClick()
        app.waitForText("Audit 'Audit Pembukaan Gerai' berhasil disetujui", substring = true)
        app.onNodeWithText("Minta Koreksi").performClick()
        app.waitForText("koreksi audit 'Audit Kebersihan Bar' telah dikirim", substring = true)
        app.waitForText("Audit (0)")

        // The manager's token confirms the result on the server: no check-ins pending, one
        // check-in VALID and the other REJECTED, no audits left, and the two tasks APPROVED and
        // CORRECTION_REQUESTED.
        val manager = StandInApi.login("manager@kopinusantara.co.id", "manager123")
        assertEquals(0, StandInApi.data("api/v1/mobile/attendance/pending", manager)["total"].asInt)
        assertEquals("VALID", StandInApi.data("api/v1/mobile/today", andi).getAsJsonObject("attendance")["status"].asString)
        assertEquals("REJECTED", StandInApi.data("api/v1/mobile/today", rina).getAsJsonObject("attendance")["status"].asString)
        assertEquals(0, StandInApi.data("api/v1/audits", manager)["total"].asInt)
        val status = StandInApi.data("api/v1/mobile/tasks", manager).getAsJsonArray("tasks")
            .associate { it.asJsonObject["task_id"].asString to it.asJsonObject["status"].asString }
        assertEquals("APPROVED", status["t-aud-1"])
        assertEquals("CORRECTION_REQUESTED", status["t-aud-2"])
        assertTrue(count("Setujui Audit") == 0)
    }

    // Error paths: a refused (expired session) or unsent audit review keeps the audit and says so.
    @Test
    fun failedAuditReviewKeepsAudit() {
        app.signIn("manager@kopinusantara.co.id", "manager123", "Sari Wulandari")
        app.onNodeWithText("Review").performClick()
        app.waitForText("Audit (1)")
        app.onNodeWithText("Audit (1)").performClick()
        app.waitForText("Setujui Audit")
        // After the reset, the app's current session is refused, so approving fails with HTTP 401.
        // Stopping the server afterwards makes the correction request fail to send at all.
        StubBackend.reset()
        app.onNodeWithText("Setujui Audit").performClick()
        app.waitForText("Gagal menyetujui audit: HTTP 401")
        StubBackend.stop()
        app.onNodeWithText("Minta Koreksi").performClick()
        app.waitForText("Gagal mengirim permintaan koreksi", substring = true)
        app.onNodeWithText("Audit (1)").assertExists()
        // The server is restarted only so the test can confirm that t-aud-2 is still SUBMITTED
        // after both failures.
        StubBackend.start()
        assertEquals("SUBMITTED", taskStatus("t-aud-2", "manager@kopinusantara.co.id", "manager123"))
    }
}
