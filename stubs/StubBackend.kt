// Stand-in for the app's REST backend (data/network/ApiService.kt), used by tests and by the
// README's start command. A JDK HttpServer on 127.0.0.1 answering JSON from an in-memory store
// seeded from stubs/seed.json; nothing is canned, every answer follows from earlier calls.
package com.beltato.gs.stub

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

object StubBackend {
    private class Call(val user: User?, val query: Map<String, String>, val body: JsonObject, val params: List<String>)
    private class Route(val method: String, pattern: String, val open: Boolean = false, val handle: (Call) -> Reply) {
        val regex = Regex(pattern.replace(Regex("\\{[a-z_]+}"), "([^/]+)"))
    }

    private val lock = Any()
    private var server: HttpServer? = null
    private var lastPort = 0
    private lateinit var store: StubStore

    private val routes = listOf(
        Route("POST", "api/v1/auth/login", open = true) { store.login(it.body) },
        Route("POST", "api/v1/auth/register", open = true) { store.register(it.body) },
        Route("POST", "api/v1/auth/google", open = true) { store.google(it.body) },
        Route("GET", "api/v1/mobile/bootstrap") { store.bootstrap(it.user!!) },
        Route("GET", "api/v1/locations") { store.locations(it.user!!) },
        Route("GET", "api/v1/mobile/today") { store.today(it.user!!, it.query["location_id"]) },
        Route("POST", "api/v1/mobile/briefing/ack") { store.ackBriefing(it.user!!) },
        Route("GET", "api/v1/mobile/tasks") { store.tasks(it.user!!, it.query["filter"], it.query["location_id"]) },
        Route("GET", "api/v1/mobile/tasks/locations") { store.taskLocations(it.user!!) },
        Route("GET", "api/v1/mobile/tasks/{id}") { store.taskDetail(it.user!!, it.params[0]) },
        Route("POST", "api/v1/mobile/tasks/{id}/actions") { store.taskAction(it.user!!, it.params[0], it.body) },
        Route("POST", "api/v1/mobile/attendance/check-in") { store.checkIn(it.user!!, it.body) },
        Route("POST", "api/v1/checkin") { store.checkIn(it.user!!, it.body) },
        Route("POST", "api/v1/mobile/attendance/check-out") { store.checkOut(it.user!!, it.query["notes"]) },
        Route("POST", "api/v1/checkout") { store.checkOut(it.user!!) },
        Route("GET", "api/v1/mobile/attendance/pending") { store.pendingAttendanceList(it.user!!) },
        Route("POST", "api/v1/mobile/attendance/approve") { store.approveAttendance(it.user!!, it.body) },
        Route("GET", "api/v1/audits") { store.audits(it.user!!) },
        Route("POST", "api/v1/audits/{audit_id}/review") { store.review(it.user!!, it.params[0], it.body) },
        Route("GET", "api/v1/mobile/requests") { store.requestList(it.user!!) },
        Route("POST", "api/v1/mobile/requests") { store.createRequest(it.user!!, it.body) },
        Route("GET", "api/v1/mobile/requests/types") { store.requestTypes(it.user!!) },
        Route("GET", "api/v1/issues") { store.issueList(it.user!!) },
        Route("POST", "api/v1/issues") { store.createIssue(it.user!!, it.body) },
    )

    /** Starts the server once (0 = any free port), sets "loogs.baseUrl" and returns the port. */
    fun start(port: Int = 0): Int = synchronized(lock) {
        server?.let { return it.address.port }
        if (!::store.isInitialized) store = StubStore(loadSeed())
        // After a stop, port 0 takes the previous port again when free, so a base URL read earlier stays right.
        val s = runCatching { HttpServer.create(InetSocketAddress("127.0.0.1", if (port == 0) lastPort else port), 0) }
            .getOrElse { HttpServer.create(InetSocketAddress("127.0.0.1", port), 0) }
        s.createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
        s.start()
        server = s
        lastPort = s.address.port
        System.setProperty("loogs.baseUrl", "http://127.0.0.1:${s.address.port}/")
        s.address.port
    }

    /** Drops every change and sign-in, reseeding the store from the data file. */
    fun reset() = synchronized(lock) { store = StubStore(loadSeed()) }

    fun stop() = synchronized(lock) {
        server?.stop(0)
        server = null
        System.clearProperty("loogs.baseUrl")
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            synchronized(lock) { dispatch(exchange) }
        } catch (e: com.google.gson.JsonParseException) {
            fail(400, "Format JSON tidak valid")
        } catch (e: Exception) {
            fail(500, "Kesalahan server: $e")
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path.trim('/')
        val method = exchange.requestMethod.uppercase()
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        for (route in routes) {
            if (route.method != method) continue
            val match = route.regex.matchEntire(path) ?: continue
            val user = store.userByToken(exchange.requestHeaders.getFirst("Authorization"))
            if (!route.open && user == null) return fail(401, "Sesi tidak valid. Silakan masuk kembali.")
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
            return route.handle(Call(user, query, body, match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }))
        }
        return fail(404, "Endpoint $method /$path tidak tersedia")
    }
}

/** Runs the stand-in on port 8080 (or args[0]) until the process is stopped. */
fun main(args: Array<String>) {
    val port = StubBackend.start(args.firstOrNull()?.toInt() ?: 8080)
    println("Stub backend listening on http://127.0.0.1:$port/")
    Thread.currentThread().join()
}
