/*
 * Uploads a batch of queued analytics events to the configured event URL. Once the server answers
 * successfully, it asks the store to delete events by the batch's highest id. An empty batch sends
 * nothing. Otherwise requestJson gets its events key replaced, and the full body is logged before
 * posting.
 */
package com.youzan.mobile.growinganalytics

import kotlin.jvm.functions.Function3
import org.json.JSONArray
import org.json.JSONObject

internal class EventUploadTask(
    private val outer: Uploader.Worker.Callback,
    private val requestJson: JSONObject,
    private val poster: Poster,
    private val store: LogStore
) : Function3<Long, MutableList<JSONObject>, Int, Unit> {
    override fun invoke(maxId: Long, events: MutableList<JSONObject>, maxSendAmount: Int) {
        if (events.size > 0) {
            val jsonArray = JSONArray()
            events.forEach {
                jsonArray.put(it)
            }
            requestJson.put("events", jsonArray)
            Logger.d(QueueLogTag.TAG, "--------- post events---------")
            Logger.d(QueueLogTag.TAG, requestJson.toString())
            poster.post(
                Uploader.config(outer.worker.uploader).eventUrl,
                requestJson,
                Uploader.config(outer.worker.uploader).headers
            )?.let {
                if (it.isSuccessful) {
                    Logger.d(QueueLogTag.TAG, "post success.clean queue.")
                    // On a failed or null response, deleteEvents is not called and the events stay
                    // in the store.
                    store.deleteEvents(maxId)
                }

                it.close()
                Logger.d(QueueLogTag.TAG, "response close.")
            }
        }
    }
}
