/*
 * Holds one analytics event as an immutable value and turns it into a JSONObject for storage or
 * upload. Events are made through the nested builder: its constructor fixes the id and stamps the
 * current time, chained setters fill the remaining fields, and build copies them into a new Event.
 * toJson writes the scalar fields and then a "params" object whose values are normalized to JSON
 * objects, arrays or strings.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONArray
import org.json.JSONObject

/**
 * Being a data class, equality, hashing and copy cover all thirteen properties, including the
 * params map and super properties.
 */
data class Event constructor(
        val eventType: String,
        val eventId: String,
        val eventDesc: String,
        val timestamp: Long,
        val eventSequenceBatch: Long,
        val eventSequenceNo: Int,
        val eventLabel: String,
        val shopId: String,
        val eventParams: Map<String, Any>?,
        val superProperties: JSONObject?,
        val isAuto: Boolean,
        val isDebug: Boolean,
        val pageType: String
) {
    /**
     * Builds a fresh JSONObject on each call; the Event itself is never modified.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("", eventId)
        json.put("", eventDesc)
        json.put("", timestamp)
        json.put("",  eventType)
        json.put("", eventSequenceBatch)
        json.put("seqn", eventSequenceNo)
        json.put("", eventLabel)
        json.put("", shopId)
        json.put("", pageType)
        // With null params the let yields null, and org.json's put with a null value removes the
        // key, so "params" is absent rather than empty.
        json.put("params", eventParams?.let {
            try {
                val params = JSONObject()
                for (key in it.keys) {
                    var value: Any? = null
                    // Nested JSONObject and JSONArray values are kept for nesting, null becomes an
                    // empty string, and anything else is stringified; for example, 42 becomes "42"
                    // and a Kotlin List becomes its toString text, not a JSON array.
                    when {
                        it[key] is JSONObject -> value = it[key]
                        it[key] is JSONArray -> value = it[key]
                        it[key] == null -> value = ""
                        else -> value = it[key].toString()
                    }
                    params.put(key, value)
                }
                // Leaves the lambda with the filled object, skipping the empty fallback below.
                return@let params
            } catch (e: Exception) {
            }
            // Reached only after an exception, so one bad entry makes the whole params object
            // empty instead of partial.
            JSONObject()
        })

        return json
    }

    class EventBuilder(_eventId: String) {
        private val eventId: String = _eventId
        /**
         * Assigned once in init, so an event's time is when the builder was created, not when
         * build is called.
         */
        private val timestamp: Long
        private var eventSequenceBatch: Long = 0
        private var eventSequenceNo: Int = 0
        private var eventType: String = ""
        private var eventDesc: String = ""
        private var eventLabel: String = ""
        private var shopId: String = ""
        private var pageType: String = ""
        /**
         * Defaults to an empty map, so an event built without setEventParams serializes "params"
         * as an empty object.
         */
        private var eventParams: Map<String, Any>? = HashMap()
        /**
         * No setter exists for this or isDebug, so every built Event carries null super properties
         * and false for debug.
         */
        private val superProperties: JSONObject? = null
        private var isAuto: Boolean = false
        private val isDebug: Boolean = false

        init {
            this.timestamp = System.currentTimeMillis()
        }

        fun setEventDesc(desc: String): EventBuilder {
            this.eventDesc = desc
            return this
        }

        fun getEventDesc(): String {
            return eventDesc
        }

        fun getEventId(): String {
            return eventId
        }

        fun getEventLabel(): String {
            return eventLabel
        }

        fun getEventParams(): Map<String, Any>? {
            return eventParams
        }

        fun getSequenceBatch(): Long {
            return eventSequenceBatch
        }

        fun getSequenceNo(): Int {
            return eventSequenceNo
        }

        fun getEventType(): String {
            return eventType
        }

        fun getPageType(): String {
            return pageType
        }

        fun getShopId(): String {
            return shopId
        }

        fun getSuperProperties(): JSONObject? {
            return superProperties
        }

        fun getTimestamp(): Long {
            return timestamp
        }

        fun isAuto(): Boolean {
            return isAuto
        }

        fun isDebug(): Boolean {
            return isDebug
        }

        fun setSequenceBatch(eventSequenceBatch: Long): EventBuilder {
            this.eventSequenceBatch = eventSequenceBatch
            return this
        }

        fun setPageType(type: String): EventBuilder {
            this.pageType = type
            return this
        }

        fun setShopId(shopId: String): EventBuilder {
            this.shopId = shopId
            return this
        }

        fun setEventType(type: String): EventBuilder {
            this.eventType = type
            return this
        }

        fun setSequenceNo(eventSequenceNo: Int): EventBuilder {
            this.eventSequenceNo = eventSequenceNo
            return this
        }

        /**
         * Stores the caller's map reference itself; later changes to that map are seen by the
         * builder and by Events built from it.
         */
        fun setEventParams(eventParams: Map<String, Any>?): EventBuilder {
            this.eventParams = eventParams

            return this
        }

        fun setAuto(auto: Boolean): EventBuilder {
            isAuto = auto
            return this
        }

        /**
         * Can be called repeatedly; every Event from one builder shares its timestamp and params
         * map.
         */
        fun build(): Event {
            return Event(
                    eventType,
                    eventId,
                    eventDesc,
                    timestamp,
                    eventSequenceBatch,
                    eventSequenceNo,
                    eventLabel,
                    shopId,
                    eventParams,
                    superProperties,
                    isAuto,
                    isDebug,
                    pageType)
        }

    }
}
