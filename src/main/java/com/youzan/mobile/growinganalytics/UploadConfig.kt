package com.youzan.mobile.growinganalytics

/**
 * Where the queue posts its batches, and the headers every post carries.
 */
internal class UploadConfig(
        val eventUrl: String,
        val crashUrl: String,
        val headers: Map<String, String>
) {
    /**
     * The event url, under the name the queue's flush reads it by.
     */
    val url: String
        get() = eventUrl
}
