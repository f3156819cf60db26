/*
 * Tests the home screen for staff and for a manager, plus the geofence edge in GeoEngine. It also
 * defines helpers the other test classes share: LOC1's coordinates, a GPS fix setter, an internet
 * switch, list scrolling and wait-then-click. setGpsFix and setInternet work through Robolectric
 * shadows of the system services the app reads. NetworkMonitor's callbacks are called directly to
 * simulate a network hand-over. Backend state is checked through StandInApi after the UI actions.
 */
package com.beltato.gs

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.beltato.gs.stub.StubBackend
import com.beltato.gs.util.GeoEngine
import com.beltato.gs.util.NetworkMonitor
import com.beltato.gs.util.PrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Check-in point of the first location. Tests shift its latitude to move in and out of the radius.
 */
const val LOC1_LAT = -6.2271
const val LOC1_LNG = 106.7975

/**
 * Grants location and camera permissions, turns the GPS provider on, and pushes a fix with 5 m
 * accuracy stamped with the current time.
 */
fun AppRule.setGpsFix(lat: Double, lng: Double) {
    shadowOf(activity.application).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
    val lm = activity.getSystemService(LocationManager::class.java)
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis()
    })
}

/** Gives the active network the INTERNET capability, or none; returns the ConnectivityManager. */
fun AppRule.setInternet(online: Boolean): ConnectivityManager {
    // Replaces the active network's capabilities: online adds only INTERNET, and offline leaves
    // none.
    val cm = activity.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        if (online) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    })
    return cm
}

/** Scrolls the screen's list or column until the text is composed and on screen. */
fun AppRule.scrollListTo(text: String, substring: Boolean = false) {
    // Needs exactly one scrollable node on screen. It scrolls that node until a node with the text
    // is composed.
    onNode(hasScrollAction()).performScrollToNode(hasText(text, substring))
}

/**
 * Waits until the text exists, then clicks the single match. With unmerged, the search uses the
 * unmerged tree, so it finds text whose semantics were merged into a clickable parent.
 */
fun AppRule.clickWhenShown(text: String, substring: Boolean = false, unmerged: Boolean = false) {
    waitFor { onAllNodesWithText(text, substring, useUnmergedTree = unmerged).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText(text, substring, useUnmergedTree = unmerged).performClick()
}

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    // Buckets, KPI pills and both views come from the feed; the chip and banner follow NetworkMonitor.
    @Test
    fun staffTodayFeedShowsBucketsKpisViewsAndNetworkState() {
        // Set to online before sign-in, so the first network state the app reads is online.
        app.setInternet(true)
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        // KPI pills: 1 urgent, 2 today, 1 pending.
        app.waitForText("1 Urgent")
        app.onNodeWithText("2 Hari Ini").assertExists()
        app.onNodeWithText("1 Pending").assertExists()
        app.onNodeWithText("Online").assertExists()
        assertTrue(app.onAllNodesWithText("Mode Offline", substring = true).fetchSemanticsNodes().isEmpty())
        // Scrolling to each title proves the list composed it.
        listOf("Mesin espresso bocor", "Audit Pembukaan Gerai", "Cek Suhu Chiller",
            "Pasang Display Promo Akhir Pekan", "Restock Cup 16oz").forEach { app.scrollListTo(it) }
        // The view chip counts two locations, and clicking it switches to the per-location view.
        app.scrollListTo("Per Gerai (2)")
        app.onNodeWithText("Per Gerai (2)").performClick()
        app.scrollListTo("TUGAS PER GERAI")
        app.scrollListTo("Gerai Permata Hijau")
        app.scrollListTo("Gerai Kemang")

        // Removes INTERNET, then leaves and re-enters the home tab before expecting the offline
        // chip and banner.
        app.setInternet(false)
        app.clickWhenShown("Tasks")
        app.clickWhenShown("Today")
        app.waitForText("Offline")
        app.scrollListTo("Mode Offline", substring = true)
    }

    // A hand-over (mobile data up before Wi-Fi is lost) stays online; losing the last network goes offline.
    @Test
    fun networkHandOverStaysOnline() {
        val cm = app.setInternet(true)
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        app.waitForText("Online")
        // Selects the callbacks NetworkMonitor registered. The name prefix also matches its inner
        // and anonymous classes.
        val monitors = shadowOf(cm).networkCallbacks.filter { it.javaClass.name.startsWith(NetworkMonitor::class.java.name) }
        // Two networks with ids 101 and 102, named wifi and mobile.
        val (wifi, mobile) = ShadowNetwork.newInstance(101) to ShadowNetwork.newInstance(102)
        // Wi-Fi comes up, mobile comes up, then Wi-Fi is lost. One network is still up, so the
        // chip must stay Online.
        app.runOnUiThread { monitors.forEach { it.onAvailable(wifi); it.onAvailable(mobile); it.onLost(wifi) } }
        app.waitForIdle()
        app.onNodeWithText("Online").assertExists()
        // Losing the last network leaves none, so the state turns Offline.
        app.runOnUiThread { monitors.forEach { it.onLost(mobile) } }
        app.waitForText("Offline")
    }

    // With no GPS fix nothing is sent, and the card says why.
    @Test
    fun homeCheckInWithoutGpsFixSendsNothing() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        // The permission is granted but no fix is simulated, so no location is available.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        app.clickWhenShown("Check-in Sekarang")
        app.waitForText("Lokasi GPS belum tersedia", substring = true)
        assertEquals("NOT_PRESENT", StandInApi.attendanceStatus("andi@kopinusantara.co.id"))
        assertFalse(PrefManager.isCheckedIn(app.activity))
    }

    // Staff of the second location (Rina, Gerai Kemang) get their own location's tasks; inside
    // its radius the check-in is valid; check-out ends the shift on the backend.
    @Test
    fun homeCheckInInsideRadiusThenCheckOutEndsShift() {
        app.signIn("rina@kopinusantara.co.id", "staff123", "Rina Marlina")
        app.waitForText("1 Urgent")
        // A fix the test places inside the second location's radius.
        app.setGpsFix(-6.2603, 106.8137)
        app.clickWhenShown("Check-in Sekarang")
        app.waitForText("Check-out Shift")
        app.onNodeWithText("Sedang Bertugas").assertExists()
        assertEquals("VALID", StandInApi.attendanceStatus("rina@kopinusantara.co.id"))

        app.onNodeWithText("Check-out Shift").performClick()
        app.waitForText("Shift Selesai", substring = true)
        app.onNodeWithText("Shift Hari Ini Selesai").assertExists()
        assertEquals("CHECKED_OUT", StandInApi.attendanceStatus("rina@kopinusantara.co.id"))
    }

    // Outside the radius the backend answers PENDING_APPROVAL and the card waits for approval.
    @Test
    fun homeCheckInOutsideRadiusAwaitsApproval() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        // About 556 m south of LOC1, outside its radius.
        app.setGpsFix(LOC1_LAT - 0.005, LOC1_LNG)
        app.clickWhenShown("Check-in Sekarang")
        app.waitForText("Menunggu Approval")
        app.onNodeWithText("Menunggu Persetujuan").assertExists()
        app.scrollListTo("Presensi Anda menunggu persetujuan atasan", substring = true)
        // The selfie entry is gone from home while approval is pending.
        assertTrue(app.onAllNodesWithText("Presensi Selfie", useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
        assertEquals("PENDING_APPROVAL", StandInApi.attendanceStatus("andi@kopinusantara.co.id"))
        assertEquals("PENDING_APPROVAL", PrefManager.getCheckInStatus(app.activity))
    }

    // With the backend unreachable, check-in and check-out are kept locally and queued.
    @Test
    fun homeCheckInAndOutWhileBackendDownAreQueued() {
        app.signIn("andi@kopinusantara.co.id", "staff123", "Andi Pratama")
        app.waitForText("Check-in Sekarang")
        app.setGpsFix(LOC1_LAT, LOC1_LNG)
        // The server is stopped after sign-in, so both actions fail to reach it and are stored
        // locally.
        StubBackend.stop()
        app.onNodeWithText("Check-in Sekarang").performClick()
        app.waitForText("Presensi Masuk tersimpan", substring = true)
        // Locally the user counts as checked in even though nothing was sent.
        assertTrue(PrefManager.isCheckedIn(app.activity))
        app.clickWhenShown("Check-out Shift")
        app.waitForText("Presensi Keluar tersimpan", substring = true)
        assertFalse(PrefManager.isCheckedIn(app.activity))
        // The queue lists the newest action first, so check-out comes before check-in.
        assertEquals(listOf("CHECKOUT", "CHECKIN"), PrefManager.getSyncQueue(app.activity).map { it.actionType })
        assertTrue(PrefManager.getSyncQueue(app.activity).all { it.status == "QUEUED" })
    }

    // The manager's tabs, review banner, team stats and roster follow the team's attendance.
    @Test
    fun managerHomeShowsTeamFromFeed() {
        // Both staff check in at LOC1. The roster below expects the first to be VALID and the
        // second PENDING_APPROVAL.
        StandInApi.checkIn("andi@kopinusantara.co.id", LOC1_LAT, LOC1_LNG)
        StandInApi.checkIn("rina@kopinusantara.co.id", LOC1_LAT, LOC1_LNG)
        app.signIn("manager@kopinusantara.co.id", "manager123", "Sari Wulandari")
        app.waitForText("2 item menunggu review")
        app.onNodeWithText("Tinjau").assertExists()
        app.onNodeWithText("Pekerjaan Gerai").assertExists()
        app.onNodeWithText("Monitoring Tim").performClick()
        app.scrollListTo("Statistik Tim Hari Ini")
        // One of the three listed staff is VALID, which gives 1/3. 33.3 is shown as 33%.
        app.onNodeWithText("1/3").assertExists()
        app.onNodeWithText("33%").assertExists()
        app.scrollListTo("STATUS PRESENSI STAF HARI INI")
        mapOf("Andi Pratama" to "VALID", "Rina Marlina" to "PENDING_APPROVAL", "Dewi Lestari" to "NOT_PRESENT").forEach { (name, status) ->
            app.scrollListTo(name)
            // Matches a node whose direct child has the name and whose descendants include the
            // status, so the name and the status must sit in the same row.
            app.onNode(hasAnyChild(hasText(name)) and hasAnyDescendant(hasText(status))).assertExists()
        }
        // This other name must not appear anywhere on the screen.
        assertTrue(app.onAllNodesWithText("Budi Santoso").fetchSemanticsNodes().isEmpty())
    }
}

/** GeoEngine: the radius check uses the distance rounded to whole metres. */
class GeoEngineEdgeTest {
    @Test
    fun radiusEdgeUsesRoundedDistance() {
        // Metres per degree of latitude, taken from GeoEngine's own distance, so the offsets below
        // convert exactly.
        val metresPerDegree = GeoEngine.calculateDistance(0.0, 0.0, 1.0, 0.0)
        // A point m metres north of LOC1, validated against LOC1 with a 100 m radius.
        fun at(m: Double) = GeoEngine.validateGeofence(LOC1_LAT + m / metresPerDegree, LOC1_LNG, LOC1_LAT, LOC1_LNG, 100)
        // 100.4 m rounds to 100, which is within 100. 100.6 m rounds to 101, which is beyond it.
        // Both labels show the rounded figure.
        val inside = at(100.4)
        val outside = at(100.6)
        assertTrue(inside.isValid)
        assertEquals("📍 Dalam Radius Outlet (100 m)", inside.statusLabel)
        assertFalse(outside.isValid)
        assertEquals("⚠️ Di Luar Radius Outlet (101 m > 100 m)", outside.statusLabel)
    }
}
