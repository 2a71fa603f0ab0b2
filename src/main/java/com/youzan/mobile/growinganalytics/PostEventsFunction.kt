/*
 * Sends one batch of events to the configured URL and removes those events from the store once the
 * server accepts them.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONArray
import org.json.JSONObject

internal class PostEventsFunction(
        private val dispatcher: Dispatcher,
        private val requestJson: JSONObject,
        private val poster: EventPoster,
        private val store: EventStore
): (Long, List<JSONObject>, Int) -> Unit {
    override fun invoke(lastId: Long, mutableList: List<JSONObject>, count: Int) {
        // An empty batch sends nothing.
        if (mutableList.isNotEmpty()) {
            val eventArray = JSONArray()
            mutableList.forEach {
                eventArray.put(it)
            }
            // This replaces the events array of any earlier batch, since the same requestJson
            // object is reused on every call.
            requestJson.put("events", eventArray)

            Logger.log(QueueLogTag.tag, "--------- post events---------")
            Logger.log(QueueLogTag.tag, requestJson.toString())
            // A null response leaves the events stored, and an unsuccessful response is closed
            // without deleting them.
            poster.post(dispatcher.flusher.queue.config.url, requestJson, dispatcher.flusher.queue.config.headers)?.let { response ->
                    if (response.isSuccessful) {
                        Logger.log(QueueLogTag.tag, "post success.clean queue.")
                        // This removes every row whose id is up to lastId, the last id of this
                        // batch.
                        store.deleteEvents(lastId)
                    }
                    response.close()
                    Logger.log(QueueLogTag.tag, "response close.")
            }
        }
    }
}
