/*
 * Sends a batch of stored crash logs to the uploader's crash URL with its configured headers, and
 * clears them from the store only when the post succeeds. Each call overwrites the events key of
 * the shared requestJson.
 */
package com.youzan.mobile.growinganalytics

import kotlin.jvm.functions.Function3
import org.json.JSONArray
import org.json.JSONObject

internal class CrashLogUploadTask(
    private val outer: Uploader.Worker.Callback,
    private val requestJson: JSONObject,
    private val poster: Poster,
    private val store: LogStore
) : Function3<Long, MutableList<JSONObject>, Int, Unit> {
    override fun invoke(maxId: Long, logs: MutableList<JSONObject>, crashCount: Int) {
        val events = JSONArray()
        logs.forEach {
            events.put(it)
        }

        requestJson.put("events", events)

        Logger.d(QueueLogTag.TAG, "post crash logs")
        poster.post(
            Uploader.config(outer.worker.uploader).crashUrl,
            requestJson,
            Uploader.config(outer.worker.uploader).headers
        )?.let {
            if (it.isSuccessful) {
                Logger.d(QueueLogTag.TAG, "post crash logs success.clean queue.")
                store.deleteCrashLogs(maxId)
            }

            // The response is closed whether or not the post succeeded. A null response skips both
            // the cleanup and the close.
            it.close()
            Logger.d(QueueLogTag.TAG, "response close.")
        }
    }
}
