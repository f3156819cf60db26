// Stand-in for the app's REST backend (used by tests and the README's start command): the
// records of the in-memory store, the seed file they are read from, and small helpers.
package com.beltato.gs.stub

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.File
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// Seed records: every field has a default so Gson builds them through the no-arg constructor.
class Tenant(
    var id: String = "", var name: String = "", var plan: String = "FREE",
    var billingCycle: String = "MONTHLY", var locationTerm: String = "Gerai"
)

class Location(
    var id: String = "", var tenantId: String = "", var name: String = "", var code: String? = null,
    var city: String? = null, var address: String? = null, var latitude: Double = 0.0, var longitude: Double = 0.0,
    var radiusMeters: Double = 100.0, var iconPreset: String? = "storefront", var imageUrl: String? = null,
    var tags: List<String> = emptyList()
)

class User(
    var id: String = "", var tenantId: String = "", var name: String = "", var email: String = "",
    var phone: String? = null, var password: String? = null, var roles: List<String> = emptyList(),
    var locationId: String? = null, var positionId: String? = null, var positionCode: String? = null,
    var positionName: String? = null, var shiftTime: String = "08:00 - 17:00"
)

class Task(
    var id: String = "", var tenantId: String = "", var taskType: String = "SCHEDULED", var title: String = "",
    var category: String? = null, var priority: String = "NORMAL", var status: String = "READY",
    var timeWindow: String? = null, var dueAt: String? = null, var locationId: String? = null,
    var assignedTo: String? = null, var assignedBy: String? = null, var description: String? = null,
    var allowedActions: List<String> = emptyList(), var sectionTitle: String? = null, var estimatedTime: String? = null,
    var questions: List<Map<String, Any?>> = emptyList(), var score: Double? = null, var progressText: String? = null,
    var submittedBy: String? = null, var submittedAt: String? = null, var criticalFailed: Boolean = false,
    var reviewedBy: String? = null, var reviewComment: String? = null
) {
    val done get() = status in DONE_STATUSES
}

class RequestType(
    var id: String = "", var tenantId: String = "", var code: String = "", var name: String = "",
    var description: String? = null, var icon: String? = null, var color: String? = null, var sortOrder: Int = 0
)

class Briefing(
    var id: String = "", var tenantId: String = "", var title: String = "", var author: String? = null,
    var targetHariIni: String? = null, var promoHariIni: String? = null, var menuUnavailable: String? = null,
    var catatanPenting: String? = null, var pesanManager: String? = null
)

class Issue(
    var id: String = "", var tenantId: String = "", var locationId: String? = null, var category: String = "",
    var priority: String = "NORMAL", var description: String = "", var status: String = "OPEN",
    var reporterId: String? = null, var assignedTo: String? = null, var gpsLat: Double = 0.0, var gpsLng: Double = 0.0,
    var createdAt: String? = null, var slaDueAt: String? = null
)

class Seed(
    var tenants: List<Tenant> = emptyList(), var locations: List<Location> = emptyList(),
    var users: List<User> = emptyList(), var tasks: List<Task> = emptyList(),
    var requestTypes: List<RequestType> = emptyList(), var briefings: List<Briefing> = emptyList(),
    var issues: List<Issue> = emptyList()
)

// Records made only through the API.
class Attendance(
    val id: String, val userId: String, val tenantId: String, val locationId: String,
    val lat: Double, val lng: Double, val accuracy: Double, val distance: Double, var status: String,
    val checkInAt: ZonedDateTime, val notes: String?, val hasSelfie: Boolean,
    var checkOutAt: ZonedDateTime? = null, var reviewedBy: String? = null, var reviewNotes: String? = null,
    var checkOutNotes: String? = null
)

class OpRequest(
    val id: String, val tenantId: String, val userId: String, val type: String, val item: String,
    val quantity: String?, val reason: String?, val urgency: String?, val locationId: String?,
    val hasPhoto: Boolean, val createdAt: String, var status: String = "PENDING"
)

class Reply(val code: Int, val body: Any?)

val DONE_STATUSES = setOf("COMPLETED", "APPROVED", "RESOLVED", "CLOSED", "SUBMITTED", "DONE")
val ZONE: ZoneId = ZoneId.of("Asia/Jakarta")
private val ISO_FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
private val HHMM_FMT = DateTimeFormatter.ofPattern("HH:mm")

val gson: Gson = GsonBuilder()
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).disableHtmlEscaping().create()

fun now(): ZonedDateTime = ZonedDateTime.now(ZONE)
fun iso(t: ZonedDateTime): String = t.format(ISO_FMT)
fun hhmm(t: ZonedDateTime): String = t.format(HHMM_FMT)
fun todayAt(time: String?): ZonedDateTime? =
    runCatching { now().with(LocalTime.parse(time)).withSecond(0).withNano(0) }.getOrNull()

fun ok(vararg pairs: Pair<String, Any?>) = Reply(200, linkedMapOf("success" to true, *pairs))
fun fail(code: Int, message: String) = Reply(code, linkedMapOf("success" to false, "message" to message))

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.num(key: String): Double? =
    get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble
fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

/** Reads stubs/seed.json from the working directory, else seed.json from the class path. */
fun loadSeed(): Seed {
    val file = File("stubs/seed.json")
    val text = if (file.isFile) file.readText()
    else Seed::class.java.classLoader.getResource("seed.json")?.readText()
        ?: error("seed.json not found (working directory must hold stubs/seed.json)")
    return gson.fromJson(text, Seed::class.java)
}

/** Great-circle distance in metres, as the app's GeoEngine computes it. */
fun haversine(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}

/** Same rule as the app's LoginScreen: role names joined, matched by substring. */
fun roleOf(u: User): String {
    val r = u.roles.joinToString(" ").lowercase()
    return when {
        "owner" in r || "founder" in r -> "OWNER"
        "manager" in r || "supervisor" in r -> "MANAGER"
        "auditor" in r -> "AUDITOR"
        else -> "STAFF"
    }
}
