package com.youzan.mobile.growinganalytics

import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts a request body as JSON over HTTP.
 */
internal class EventPoster {

    /**
     * Returns the server's response, or null when the request could not be sent or answered.
     */
    fun post(url: String, json: JSONObject, headers: Map<String, String>): Response? {
        var connection: HttpURLConnection? = null
        // On success the caller owns the connection and must close the Response. On IOException it
        // is disconnected here.
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // Closing the stream finishes the body before the response code is read.
            connection.outputStream.use { it.write(json.toString().toByteArray(Charsets.UTF_8)) }
            // An HTTP error status still returns a Response rather than null. Only an IOException
            // gives null.
            Response(connection, connection.responseCode)
        } catch (e: IOException) {
            Logger.log(QueueLogTag.tag, "post failed: $e")
            connection?.disconnect()
            null
        }
    }

    class Response(private val connection: HttpURLConnection, val code: Int) {
        /**
         * Only 2xx counts as success; a redirect status does not.
         */
        val isSuccessful: Boolean
            get() = code in 200..299

        fun close() {
            connection.disconnect()
        }
    }
}

/**
 * The name the upload tasks give the poster.
 */
internal typealias Poster = EventPoster
