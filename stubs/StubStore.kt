// Stand-in for the app's REST backend (used by tests and the README's start command): the
// in-memory store and one function per endpoint. Every answer is computed from the store.
package com.beltato.gs.stub

import com.google.gson.JsonObject
import java.time.Duration
import java.util.Base64
import java.util.UUID
import kotlin.math.roundToInt

class StubStore(seed: Seed) {
    private val tenants = seed.tenants.toMutableList()
    private val locations = seed.locations.toMutableList()
    private val users = seed.users.toMutableList()
    private val tasks = seed.tasks.toMutableList()
    private val requestTypes = seed.requestTypes.toMutableList()
    private val briefings = seed.briefings.toMutableList()
    private val issues = seed.issues.toMutableList()
    private val attendances = mutableListOf<Attendance>()
    private val requests = mutableListOf<OpRequest>()
    private val tokens = HashMap<String, String>()          // access token -> user id
    private val acks = HashSet<String>()                     // "briefingId/userId"
    private var seq = 100
    private var syncVersion = 1

    init {
        val start = now()
        tasks.filter { it.status == "SUBMITTED" && it.submittedAt == null }
            .forEach { it.submittedAt = iso(start.minusHours(1)); it.submittedBy = it.submittedBy ?: it.assignedTo }
        issues.forEach {
            if (it.createdAt == null) it.createdAt = iso(start.minusHours(1))
            if (it.slaDueAt == null) it.slaDueAt = iso(start.minusHours(1).plusMinutes(slaMinutes(it.priority)))
        }
    }

    // ---------- lookups ----------
    fun userByToken(header: String?): User? =
        header?.removePrefix("Bearer ")?.trim()?.let { tokens[it] }?.let { id -> users.find { it.id == id } }

    private fun nextId(prefix: String) = "$prefix-${++seq}"
    private fun changed() { syncVersion++ }
    private fun user(id: String?) = users.find { it.id == id }
    private fun location(id: String?) = locations.find { it.id == id }
    private fun tenantOf(u: User) = tenants.find { it.id == u.tenantId }
    private fun isLead(u: User) = roleOf(u) == "OWNER" || roleOf(u) == "MANAGER"
    private fun currentAttendance(userId: String) = attendances.lastOrNull { it.userId == userId }
    private fun pendingAttendance(tenantId: String) =
        attendances.filter { it.tenantId == tenantId && it.status == "PENDING_APPROVAL" }
    private fun submittedAudits(tenantId: String) = tasks.filter { it.tenantId == tenantId && it.status == "SUBMITTED" }

    /** Staff and auditors see their own tasks; managers and owners see all of the tenant's. */
    private fun visibleTasks(u: User) =
        tasks.filter { it.tenantId == u.tenantId && (isLead(u) || it.assignedTo == u.id) }

    private fun slaMinutes(priority: String?) = when (priority?.uppercase()) {
        "CRITICAL" -> 30L; "HIGH" -> 240L; "NORMAL", "MEDIUM" -> 720L; else -> 1440L
    }

    // ---------- JSON shapes ----------
    private fun locationJson(l: Location) = linkedMapOf(
        "id" to l.id, "name" to l.name, "code" to l.code, "address" to l.address, "latitude" to l.latitude,
        "longitude" to l.longitude, "radius_meters" to l.radiusMeters, "tags" to l.tags,
        "image_url" to l.imageUrl, "icon_preset" to l.iconPreset
    )

    private fun taskJson(t: Task): Map<String, Any?> {
        val due = todayAt(t.dueAt)
        val left = if (!t.done && due != null) Duration.between(now(), due).toMinutes().toInt() else null
        return linkedMapOf(
            "task_id" to t.id, "task_type" to t.taskType, "title" to t.title, "category" to t.category,
            "priority" to t.priority, "status" to t.status, "time_window" to t.timeWindow,
            "sla_time_left" to left?.let { if (it < 0) "Terlambat ${-it / 60}j ${-it % 60}m" else "${it / 60}j ${it % 60}m" },
            "sla_minutes" to left, "location_id" to t.locationId, "location_name" to location(t.locationId)?.name,
            "assigned_to" to user(t.assignedTo)?.name, "assigned_by" to user(t.assignedBy)?.name, "due_at" to t.dueAt,
            "description" to t.description, "questions_count" to t.questions.size, "allowed_actions" to actionsOf(t),
            "score" to t.score, "progress_text" to t.progressText
        )
    }

    private fun actionsOf(t: Task) =
        if (t.done) emptyList() else t.allowedActions.filter { it != "START" || t.status == "READY" }

    private fun locationSummary(u: User) = locations.filter { it.tenantId == u.tenantId }.map { l ->
        val own = visibleTasks(u).filter { it.locationId == l.id }
        val done = own.count { it.done }
        linkedMapOf(
            "location_id" to l.id, "location_name" to l.name, "location_code" to l.code, "city" to l.city,
            "address" to l.address, "pending_count" to own.size - done, "completed_count" to done,
            "total_count" to own.size, "image_url" to l.imageUrl, "icon_preset" to l.iconPreset
        )
    }

    private fun session(u: User, message: String, isNew: Boolean): Reply {
        val token = "stub-" + UUID.randomUUID()
        tokens[token] = u.id
        return ok(
            "message" to message,
            "data" to linkedMapOf(
                "user" to linkedMapOf("id" to u.id, "name" to u.name, "email" to u.email, "role" to roleOf(u)),
                "tokens" to linkedMapOf("access_token" to token, "refresh_token" to "stub-refresh-" + UUID.randomUUID()),
                "is_new_user" to isNew
            )
        )
    }

    // ---------- auth ----------
    fun login(b: JsonObject): Reply {
        val u = users.find { it.email.equals(b.str("email")?.trim(), ignoreCase = true) }
        if (u == null || u.password == null || u.password != b.str("password"))
            return Reply(200, linkedMapOf("success" to false, "message" to "Email atau kata sandi salah. Silakan coba lagi."))
        return session(u, "Login berhasil", false)
    }

    private fun createOwner(tenantName: String, name: String, email: String, phone: String?, password: String?,
                            plan: String?, cycle: String?): User {
        val tenant = Tenant(nextId("tenant"), tenantName, plan?.ifBlank { null } ?: "FREE", cycle?.ifBlank { null } ?: "MONTHLY")
        val owner = User(nextId("u"), tenant.id, name, email, phone, password, listOf("Owner"))
        tenants += tenant
        users += owner
        changed()
        return owner
    }

    fun register(b: JsonObject): Reply {
        val email = b.str("email")?.trim().orEmpty()
        val tenantName = b.str("tenant_name")?.trim().orEmpty()
        val name = b.str("name")?.trim().orEmpty()
        val password = b.str("password").orEmpty()
        if (email.isEmpty() || tenantName.isEmpty() || name.isEmpty() || password.isEmpty())
            return Reply(200, linkedMapOf("success" to false, "message" to "Data pendaftaran belum lengkap."))
        if (users.any { it.email.equals(email, ignoreCase = true) })
            return Reply(200, linkedMapOf("success" to false, "message" to "Email $email sudah terdaftar. Silakan masuk."))
        val owner = createOwner(tenantName, name, email, b.str("phone"), password, b.str("plan"), b.str("billing_cycle"))
        return session(owner, "Registrasi berhasil", true)
    }

    fun google(b: JsonObject): Reply {
        val token = b.str("id_token") ?: b.str("credential") ?: b.str("access_token")
        val profile = runCatching {
            val part = token!!.split(".").let { if (it.size >= 2) it[1] else it[0] }
            gson.fromJson(String(Base64.getUrlDecoder().decode(part.trimEnd('='))), JsonObject::class.java)
        }.getOrNull()
        val email = profile?.str("email")?.trim()
        if (profile == null || email.isNullOrEmpty())
            return Reply(200, linkedMapOf("success" to false, "message" to "Token Google tidak valid."))
        users.find { it.email.equals(email, ignoreCase = true) }?.let { return session(it, "Login Google berhasil", false) }
        val tenantName = b.str("tenant_name")?.trim()
        if (tenantName.isNullOrEmpty()) return ok(
            "message" to "Akun Google belum terdaftar",
            "data" to linkedMapOf(
                "need_registration" to true,
                "google_profile" to linkedMapOf("email" to email, "name" to profile.str("name"), "picture" to profile.str("picture"))
            )
        )
        val name = b.str("name")?.trim()?.ifEmpty { null } ?: profile.str("name") ?: email.substringBefore("@")
        val owner = createOwner(tenantName, name, email, b.str("phone"), null, b.str("plan"), b.str("billing_cycle"))
        return session(owner, "Registrasi Google berhasil", true)
    }

    // ---------- profile, locations ----------
    fun bootstrap(u: User): Reply {
        val loc = location(u.locationId)
        val role = roleOf(u)
        val lead = role == "OWNER" || role == "MANAGER"
        val tenant = tenantOf(u)
        return ok(
            "data" to linkedMapOf(
                "user" to linkedMapOf("id" to u.id, "name" to u.name, "email" to u.email, "phone" to u.phone, "roles" to u.roles),
                "current_assignment" to loc?.let {
                    linkedMapOf("position_id" to u.positionId, "position_code" to u.positionCode, "position_name" to u.positionName,
                        "location_id" to it.id, "location_name" to it.name)
                },
                "capabilities" to linkedMapOf(
                    "can_check_in" to true, "can_create_request" to true, "can_report_issue" to true,
                    "can_approve_attendance" to lead, "can_review_audits" to (lead || role == "AUDITOR"),
                    "can_view_team" to lead
                ),
                "location" to loc?.let { locationJson(it) },
                "location_term" to (tenant?.locationTerm ?: "Gerai"),
                "tenant" to tenant?.let { linkedMapOf("id" to it.id, "name" to it.name, "plan" to it.plan, "billing_cycle" to it.billingCycle) },
                "sync" to linkedMapOf("server_time" to iso(now()), "sync_version" to syncVersion)
            )
        )
    }

    /** The caller's own assigned location comes first, then the tenant's others in seed order. */
    fun locations(u: User): Reply {
        val list = locations.filter { it.tenantId == u.tenantId }.sortedBy { it.id != u.locationId }.map { locationJson(it) }
        return ok("data" to linkedMapOf("total" to list.size, "locations" to list))
    }

    // ---------- today feed ----------
    private fun attendanceJson(u: User): Map<String, Any?> {
        val a = currentAttendance(u.id) ?: return linkedMapOf("is_checked_in" to false, "status" to "NOT_PRESENT", "shift_time" to u.shiftTime)
        return linkedMapOf(
            "is_checked_in" to (a.status == "VALID"), "status" to a.status, "shift_time" to u.shiftTime,
            "location_name" to location(a.locationId)?.name, "distance_meters" to a.distance,
            "event_time" to hhmm(a.checkOutAt ?: a.checkInAt), "accuracy_label" to accuracyLabel(a.accuracy),
            "check_out_notes" to a.checkOutNotes
        )
    }

    private fun accuracyLabel(acc: Double) = when {
        acc <= 10 -> "Akurat (±${acc.roundToInt()} m)"
        acc <= 30 -> "Sedang (±${acc.roundToInt()} m)"
        else -> "Lemah (±${acc.roundToInt()} m)"
    }

    fun today(u: User, locationId: String?): Reply {
        val mine = visibleTasks(u).filter { locationId.isNullOrBlank() || it.locationId == locationId }
        val special = setOf("INCIDENT", "SPECIAL", "PENDING")
        val done = mine.count { it.done }
        val a = currentAttendance(u.id)
        val worked = a?.takeIf { it.status == "VALID" || it.status == "CHECKED_OUT" }
            ?.let { Duration.between(it.checkInAt, it.checkOutAt ?: now()) }
        val briefing = briefings.lastOrNull { it.tenantId == u.tenantId }
        val data = linkedMapOf<String, Any?>(
            "attendance" to attendanceJson(u),
            "briefing" to briefing?.let {
                linkedMapOf("id" to it.id, "title" to it.title, "author" to it.author, "target_hari_ini" to it.targetHariIni,
                    "promo_hari_ini" to it.promoHariIni, "menu_unavailable" to it.menuUnavailable,
                    "catatan_penting" to it.catatanPenting, "pesan_manager" to it.pesanManager,
                    "is_acknowledged" to ("${it.id}/${u.id}" in acks))
            },
            "now" to mine.filter { it.taskType == "INCIDENT" && !it.done }.map { taskJson(it) },
            "scheduled" to mine.filter { it.taskType !in special }.map { taskJson(it) },
            "special" to mine.filter { it.taskType == "SPECIAL" }.map { taskJson(it) },
            "pending" to mine.filter { it.taskType == "PENDING" }.map { taskJson(it) },
            "completed_summary" to linkedMapOf(
                "tasks_completed" to done, "pending_count" to mine.size - done,
                "incident_handled" to mine.count { it.taskType == "INCIDENT" && it.done },
                "request_created" to requests.count { it.userId == u.id },
                "today_score" to if (mine.isEmpty()) 0.0 else (done * 1000.0 / mine.size).roundToInt() / 10.0,
                "shift_work_hours" to worked?.let { "${it.toHours()}j ${it.toMinutesPart()}m" }
            )
        )
        if (isLead(u)) {
            val team = users.filter { it.tenantId == u.tenantId }
            val staff = team.filter { roleOf(it) != "OWNER" && it.id != u.id }
            val present = staff.count { currentAttendance(it.id)?.status == "VALID" }
            val open = tasks.filter { it.tenantId == u.tenantId && !it.done }
            data["team_attention"] = linkedMapOf(
                "staff_checked_in" to present, "total_staff" to staff.size,
                "waiting_review_count" to pendingAttendance(u.tenantId).size + submittedAudits(u.tenantId).size,
                "critical_incidents" to open.count { it.taskType == "INCIDENT" && it.priority in setOf("CRITICAL", "HIGH") },
                "overdue_tasks" to open.count { t -> todayAt(t.dueAt)?.isBefore(now()) == true },
                "team_attendance_rate" to if (staff.isEmpty()) 0 else present * 100 / staff.size
            )
            data["team_roster"] = team.map { m ->
                val status = currentAttendance(m.id)?.status ?: "NOT_PRESENT"
                linkedMapOf("id" to m.id, "name" to m.name, "role" to (m.roles.firstOrNull() ?: roleOf(m)),
                    "status" to status, "is_present" to (status == "VALID"))
            }
        }
        return ok("data" to data)
    }

    fun ackBriefing(u: User): Reply {
        val b = briefings.lastOrNull { it.tenantId == u.tenantId } ?: return fail(404, "Belum ada briefing hari ini")
        acks += "${b.id}/${u.id}"
        changed()
        return ok("message" to "Briefing telah dikonfirmasi")
    }

    // ---------- tasks ----------
    fun tasks(u: User, filter: String?, locationId: String?): Reply {
        val f = filter?.trim()?.uppercase()
        val list = visibleTasks(u).filter { t ->
            (locationId.isNullOrBlank() || t.locationId == locationId) && when (f) {
                null, "", "ALL" -> true
                "SCHEDULED" -> t.taskType !in setOf("INCIDENT", "SPECIAL", "PENDING")
                "OPEN", "ACTIVE" -> !t.done
                "DONE", "COMPLETED" -> t.done
                else -> t.taskType == f || t.status == f
            }
        }.map { taskJson(it) }
        return ok("data" to linkedMapOf("total" to list.size, "tasks" to list, "locations_summary" to locationSummary(u)))
    }

    fun taskLocations(u: User): Reply {
        val list = locationSummary(u)
        return ok("data" to linkedMapOf("total" to list.size, "locations" to list))
    }

    fun taskDetail(u: User, id: String): Reply {
        val t = visibleTasks(u).find { it.id == id } ?: return fail(404, "Tugas tidak ditemukan")
        return ok(
            "data" to linkedMapOf(
                "task_id" to t.id, "title" to t.title, "category" to t.category, "priority" to t.priority,
                "estimated_time" to t.estimatedTime, "section_title" to t.sectionTitle,
                "questions" to t.questions.map { questionJson(it) }, "allowed_actions" to actionsOf(t)
            )
        )
    }

    // Every key is sent: the app's DTO is built without its constructor, so absent flags would read false.
    private fun questionJson(q: Map<String, Any?>) = linkedMapOf(
        "id" to q["id"], "text" to q["text"], "type" to q["type"], "unit" to q["unit"], "range_label" to q["range_label"],
        "is_required" to (q["is_required"] ?: true), "is_critical" to (q["is_critical"] ?: false),
        "guidance" to q["guidance"], "requires_photo" to (q["requires_photo"] ?: false)
    )

    fun taskAction(u: User, id: String, b: JsonObject): Reply {
        val t = visibleTasks(u).find { it.id == id } ?: return fail(404, "Tugas tidak ditemukan")
        val action = b.str("action")?.trim()?.uppercase().orEmpty()
        val payload = b.obj("payload")
        t.status = when (action) {
            "START", "ACCEPT", "ACKNOWLEDGE" -> "IN_PROGRESS"
            "COMPLETE", "FINISH", "DONE" -> "COMPLETED"
            "RESOLVE" -> "RESOLVED"
            "SUBMIT" -> "SUBMITTED"
            "ESCALATE" -> "ESCALATED"
            "CLOSE" -> "CLOSED"
            else -> return fail(400, "Aksi '$action' tidak dikenali")
        }
        val at = hhmm(now())
        when (t.status) {
            "SUBMITTED" -> {
                t.submittedBy = u.id
                t.submittedAt = iso(now())
                payload?.num("score")?.let { t.score = it }
                t.criticalFailed = payload?.get("is_critical_failed")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
                t.progressText = "Dikirim $at"
            }
            "COMPLETED", "RESOLVED", "CLOSED" -> t.progressText = "Selesai $at"
            else -> t.progressText = null
        }
        changed()
        return ok("message" to "Status tugas diperbarui menjadi ${t.status}")
    }

    // ---------- audits ----------
    fun audits(u: User): Reply {
        if (roleOf(u) == "STAFF") return fail(403, "Tidak memiliki akses review audit")
        val list = submittedAudits(u.tenantId).map { t ->
            linkedMapOf(
                "id" to t.id, "form_name" to t.title, "form_category" to t.category,
                "location_name" to location(t.locationId)?.name, "submitter_name" to user(t.submittedBy ?: t.assignedTo)?.name,
                "score" to t.score,
                "score_category" to t.score?.let { s -> if (s >= 85) "BAIK" else if (s >= 70) "CUKUP" else "KURANG" },
                "status" to t.status, "submitted_at" to t.submittedAt, "is_critical_failed" to t.criticalFailed
            )
        }
        return ok("data" to linkedMapOf("total" to list.size, "audits" to list))
    }

    fun review(u: User, id: String, b: JsonObject): Reply {
        if (roleOf(u) == "STAFF") return fail(403, "Tidak memiliki akses review audit")
        val t = submittedAudits(u.tenantId).find { it.id == id } ?: return fail(404, "Audit tidak ditemukan atau sudah direview")
        t.status = when (b.str("action")?.uppercase()) {
            "APPROVE" -> "APPROVED"
            "REQUEST_CORRECTION" -> "CORRECTION_REQUESTED"
            else -> return fail(400, "Aksi review tidak dikenali")
        }
        t.reviewedBy = u.id
        t.reviewComment = b.str("comment")
        t.progressText = if (t.status == "APPROVED") "Disetujui" else "Perlu koreksi"
        changed()
        return ok("message" to if (t.status == "APPROVED") "Audit disetujui" else "Permintaan koreksi dikirim")
    }

    // ---------- attendance ----------
    fun checkIn(u: User, b: JsonObject): Reply {
        val loc = location(b.str("location_id")?.ifBlank { null } ?: u.locationId)?.takeIf { it.tenantId == u.tenantId }
            ?: return fail(400, "Lokasi check-in tidak ditemukan")
        val lat = b.num("gps_lat") ?: return fail(400, "Koordinat GPS wajib diisi")
        val lng = b.num("gps_lng") ?: return fail(400, "Koordinat GPS wajib diisi")
        val distance = (haversine(lat, lng, loc.latitude, loc.longitude) * 10).roundToInt() / 10.0
        val inside = distance <= loc.radiusMeters
        val at = now()
        // A new check-in replaces an earlier open one.
        attendances.filter { it.userId == u.id && (it.status == "VALID" || it.status == "PENDING_APPROVAL") }
            .forEach { it.status = "REPLACED" }
        val a = Attendance(
            nextId("chk"), u.id, u.tenantId, loc.id, lat, lng, b.num("gps_accuracy") ?: 5.0, distance,
            if (inside) "VALID" else "PENDING_APPROVAL", at, b.str("notes"), !b.str("selfie_photo").isNullOrBlank()
        )
        attendances += a
        changed()
        val message = if (inside) "Check-in berhasil di ${loc.name} (${distance.roundToInt()} m dari titik lokasi)"
        else "Anda berada ${distance.roundToInt()} m dari ${loc.name} (batas ${loc.radiusMeters.roundToInt()} m). Check-in menunggu approval atasan."
        return ok(
            "status" to a.status, "message" to message, "distance_meters" to distance,
            "accuracy_label" to accuracyLabel(a.accuracy), "check_in_time" to hhmm(at),
            "requires_approval" to !inside, "checkin_id" to a.id, "location_name" to loc.name
        )
    }

    fun checkOut(u: User, notes: String? = null): Reply {
        val a = currentAttendance(u.id)?.takeIf { it.status == "VALID" || it.status == "PENDING_APPROVAL" }
            ?: return fail(400, "Anda belum melakukan check-in")
        a.status = "CHECKED_OUT"
        a.checkOutAt = now()
        a.checkOutNotes = notes
        changed()
        return ok("message" to "Check-out berhasil pukul ${hhmm(a.checkOutAt!!)}")
    }

    fun pendingAttendanceList(u: User): Reply {
        if (!isLead(u)) return fail(403, "Hanya manager atau owner yang dapat melihat approval presensi")
        val items = pendingAttendance(u.tenantId).map { a ->
            val staff = user(a.userId)!!
            val loc = location(a.locationId)
            linkedMapOf(
                "id" to a.id, "user_id" to staff.id, "user_name" to staff.name, "user_email" to staff.email,
                "user_role" to (staff.roles.firstOrNull() ?: roleOf(staff)), "location_id" to a.locationId,
                "location_name" to loc?.name, "location_code" to loc?.code,
                "assigned_locations" to (location(staff.locationId)?.name ?: "-"), "gps_accuracy" to a.accuracy,
                "distance_meters" to a.distance, "status" to a.status, "event_time" to iso(a.checkInAt),
                "formatted_event_time" to hhmm(a.checkInAt), "notes" to a.notes
            )
        }
        return ok("total" to items.size, "data" to linkedMapOf("total" to items.size, "items" to items))
    }

    fun approveAttendance(u: User, b: JsonObject): Reply {
        if (!isLead(u)) return fail(403, "Hanya manager atau owner yang dapat menyetujui presensi")
        val a = pendingAttendance(u.tenantId).find { it.id == b.str("checkin_id") }
            ?: return fail(404, "Data presensi tidak ditemukan atau sudah diproses")
        a.status = when (b.str("action")?.uppercase()) {
            "APPROVE" -> "VALID"
            "REJECT" -> "REJECTED"
            else -> return fail(400, "Aksi approval tidak dikenali")
        }
        a.reviewedBy = u.id
        a.reviewNotes = b.str("notes")
        changed()
        val message = if (a.status == "VALID") "Presensi disetujui" else "Presensi ditolak"
        return ok("message" to message, "checkin_id" to a.id, "status" to a.status,
            "data" to linkedMapOf("checkin_id" to a.id, "status" to a.status, "message" to message))
    }

    // ---------- operational requests ----------
    fun requestList(u: User): Reply {
        val list = requests.filter { it.userId == u.id }.asReversed().map { r ->
            linkedMapOf("id" to r.id, "type" to r.type, "item" to r.item, "quantity" to r.quantity, "urgency" to r.urgency,
                "status" to r.status, "created_at" to r.createdAt, "note" to r.reason, "has_photo" to r.hasPhoto)
        }
        return ok("data" to linkedMapOf("total" to list.size, "requests" to list))
    }

    fun createRequest(u: User, b: JsonObject): Reply {
        val type = b.str("type")?.trim().orEmpty()
        val item = b.str("item")?.trim().orEmpty()
        if (type.isEmpty() || item.isEmpty()) return fail(400, "Jenis dan nama barang wajib diisi")
        val r = OpRequest(
            nextId("req"), u.tenantId, u.id, type, item, b.str("quantity"), b.str("reason"), b.str("urgency") ?: "NORMAL",
            b.str("location_id") ?: u.locationId, !b.str("photo_base64").isNullOrBlank(), iso(now())
        )
        requests += r
        changed()
        return ok("message" to "Permintaan berhasil dibuat", "data" to linkedMapOf("id" to r.id, "status" to r.status))
    }

    fun requestTypes(u: User): Reply {
        val list = requestTypes.filter { it.tenantId == u.tenantId }.sortedBy { it.sortOrder }.map {
            linkedMapOf("id" to it.id, "code" to it.code, "name" to it.name, "description" to it.description,
                "icon" to it.icon, "color" to it.color, "sort_order" to it.sortOrder)
        }
        return ok("data" to linkedMapOf("total" to list.size, "types" to list))
    }

    // ---------- issues ----------
    fun issueList(u: User): Reply {
        val list = issues.filter { it.tenantId == u.tenantId }.asReversed().map { i ->
            val breached = i.status == "OPEN" && runCatching {
                java.time.OffsetDateTime.parse(i.slaDueAt).toInstant().isBefore(now().toInstant())
            }.getOrDefault(false)
            linkedMapOf("id" to i.id, "category" to i.category, "priority" to i.priority, "description" to i.description,
                "status" to i.status, "sla_status" to if (breached) "BREACHED" else "WITHIN_SLA", "sla_due_at" to i.slaDueAt,
                "location_name" to location(i.locationId)?.name, "reporter_name" to user(i.reporterId)?.name,
                "assigned_to" to user(i.assignedTo)?.name)
        }
        return ok("data" to linkedMapOf("total" to list.size, "issues" to list))
    }

    fun createIssue(u: User, b: JsonObject): Reply {
        val description = b.str("description")?.trim().orEmpty()
        if (description.isEmpty()) return fail(400, "Deskripsi masalah wajib diisi")
        val at = now()
        val priority = b.str("priority")?.uppercase() ?: "NORMAL"
        val i = Issue(
            nextId("iss"), u.tenantId, b.str("location_id")?.ifBlank { null } ?: u.locationId, b.str("category") ?: "Other",
            priority, description, "OPEN", u.id, null, b.num("gps_lat") ?: 0.0, b.num("gps_lng") ?: 0.0,
            iso(at), iso(at.plusMinutes(slaMinutes(priority)))
        )
        issues += i
        changed()
        return ok("message" to "Laporan masalah berhasil dikirim", "data" to linkedMapOf("id" to i.id, "status" to i.status, "sla_due_at" to i.slaDueAt))
    }
}
