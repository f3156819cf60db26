/*
 * Keeps check-in state, per-form completion flags and scores, and an offline sync queue in one
 * private SharedPreferences file, which every method opens through getPrefs. Every write ends in
 * apply(), which updates the in-memory values at once and writes to disk in the background. The
 * sync queue is stored as one JSON array string under a single key. Each queue change reads the
 * whole list through getSyncQueue, alters it, and writes it all back through saveSyncQueue.
 */
package com.beltato.gs.util

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

object PrefManager {
    private const val PREF_NAME = "loogs_app_prefs"
    
    private const val KEY_LOCATION_TERM = "location_term"
    private const val KEY_IS_CHECKED_IN = "is_checked_in"
    private const val KEY_CHECK_IN_STATUS = "check_in_status"
    private const val KEY_CHECKED_IN_LOC_ID = "checked_in_loc_id"
    private const val KEY_CHECKED_IN_LOC_NAME = "checked_in_loc_name"
    private const val KEY_CHECKED_IN_MSG = "checked_in_msg"
    private const val KEY_SYNC_QUEUE = "offline_sync_queue"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun getLocationTerm(context: Context): String {
        // Falls back to "Gerai" both when the key is absent and when getString yields null, so
        // callers never receive null.
        return getPrefs(context).getString(KEY_LOCATION_TERM, "Gerai") ?: "Gerai"
    }

    fun setLocationTerm(context: Context, term: String) {
        getPrefs(context).edit().putString(KEY_LOCATION_TERM, term).apply()
    }

    fun isCheckedIn(context: Context): Boolean {
        return getPrefs(context).getBoolean(KEY_IS_CHECKED_IN, false)
    }

    fun getCheckInStatus(context: Context): String {
        // Reads the same "NOT_PRESENT" that setCheckedIn writes by default on check-out, so an
        // untouched install and a checked-out one look alike.
        return getPrefs(context).getString(KEY_CHECK_IN_STATUS, "NOT_PRESENT") ?: "NOT_PRESENT"
    }

    fun setCheckInStatus(context: Context, status: String) {
        getPrefs(context).edit().putString(KEY_CHECK_IN_STATUS, status).apply()
    }

    fun getCheckedInLocationId(context: Context): String? {
        return getPrefs(context).getString(KEY_CHECKED_IN_LOC_ID, null)
    }

    fun getCheckedInLocationName(context: Context): String? {
        return getPrefs(context).getString(KEY_CHECKED_IN_LOC_NAME, null)
    }

    fun getCheckedInMessage(context: Context): String? {
        return getPrefs(context).getString(KEY_CHECKED_IN_MSG, null)
    }

    /**
     * When the caller gives no status, checkedIn true gives "VALID" and false gives "NOT_PRESENT".
     */
    fun setCheckedIn(
        context: Context, 
        checkedIn: Boolean, 
        locationId: String? = null, 
        locationName: String? = null,
        message: String? = null,
        status: String = if (checkedIn) "VALID" else "NOT_PRESENT"
    ) {
        val editor = getPrefs(context).edit()
        editor.putBoolean(KEY_IS_CHECKED_IN, checkedIn)
        editor.putString(KEY_CHECK_IN_STATUS, status)
        // Location details are kept when checked in, or when status is "PENDING_APPROVAL" even
        // with checkedIn false. For example, setCheckedIn(ctx, false, "L1", "Store", status =
        // "PENDING_APPROVAL") stores L1 and Store while isCheckedIn reads false. A null argument
        // leaves the earlier stored value in place.
        if (checkedIn || status == "PENDING_APPROVAL") {
            if (locationId != null) editor.putString(KEY_CHECKED_IN_LOC_ID, locationId)
            if (locationName != null) editor.putString(KEY_CHECKED_IN_LOC_NAME, locationName)
            if (message != null) editor.putString(KEY_CHECKED_IN_MSG, message)
        } else {
            // On any other check-out the id and name are removed, but the message key is left
            // untouched.
            editor.remove(KEY_CHECKED_IN_LOC_ID)
            editor.remove(KEY_CHECKED_IN_LOC_NAME)
        }
        editor.apply()
    }

    fun markFormCompleted(context: Context, formId: String, score: Double = 95.0) {
        // Both keys are built from formId, so form "A1" writes completed_form_A1 and
        // score_form_A1; the score is narrowed to Float for storage.
        getPrefs(context).edit()
            .putBoolean("completed_form_$formId", true)
            .putFloat("score_form_$formId", score.toFloat())
            .apply()
    }

    fun isFormCompleted(context: Context, formId: String): Boolean {
        return getPrefs(context).getBoolean("completed_form_$formId", false)
    }

    fun getFormScore(context: Context, formId: String): Double {
        // An unrecorded form reads back 95.0. Stored scores are widened from Float, so 87.3
        // returns as about 87.30000305.
        return getPrefs(context).getFloat("score_form_$formId", 95.0f).toDouble()
    }

    fun enqueueSyncItem(context: Context, item: SyncQueueItem) {
        val currentQueue = getSyncQueue(context).toMutableList()
        // Inserting at index 0 keeps the stored list newest first.
        currentQueue.add(0, item)
        saveSyncQueue(context, currentQueue)
    }

    fun getSyncQueue(context: Context): List<SyncQueueItem> {
        val jsonStr = getPrefs(context).getString(KEY_SYNC_QUEUE, null) ?: return emptyList()
        val list = mutableListOf<SyncQueueItem>()
        // A parse error stops the loop and returns the entries read so far. A missing status falls
        // back to "QUEUED", but a missing id, actionType, title or timestamp throws.
        try {
            val array = JSONArray(jsonStr)
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                list.add(
                    SyncQueueItem(
                        id = o.getString("id"),
                        actionType = o.getString("actionType"),
                        title = o.getString("title"),
                        timestamp = o.getLong("timestamp"),
                        status = o.optString("status", "QUEUED")
                    )
                )
            }
        } catch (e: Exception) {
        }
        return list
    }

    fun markAllSynced(context: Context) {
        // Every entry is rewritten, including ones already SYNCED, so length and order are kept.
        val currentQueue = getSyncQueue(context).map { it.copy(status = "SYNCED") }
        saveSyncQueue(context, currentQueue)
    }

    fun markSyncItemDone(context: Context, id: String) {
        // Every entry with a matching id is marked. An unknown id leaves the content unchanged,
        // though the queue is still saved.
        val currentQueue = getSyncQueue(context).map { 
            if (it.id == id) it.copy(status = "SYNCED") else it 
        }
        saveSyncQueue(context, currentQueue)
    }

    private fun saveSyncQueue(context: Context, queue: List<SyncQueueItem>) {
        val array = JSONArray()
        queue.forEach {
            val o = JSONObject()
            o.put("id", it.id)
            o.put("actionType", it.actionType)
            o.put("title", it.title)
            o.put("timestamp", it.timestamp)
            o.put("status", it.status)
            array.put(o)
        }
        // Replaces the whole stored array in one key.
        getPrefs(context).edit().putString(KEY_SYNC_QUEUE, array.toString()).apply()
    }
}
