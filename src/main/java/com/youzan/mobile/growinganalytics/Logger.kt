/*
 * Sends the module's debug messages to android.util.Log at debug level, under the Analytics tag
 * unless a tag is given.
 */
package com.youzan.mobile.growinganalytics

import android.util.Log

/**
 * Debug logging of the module over android.util.Log.
 */
internal object Logger {
    private const val TAG = "Analytics"

    fun log(msg: String) {
        log(TAG, msg)
    }

    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun d(tag: String, msg: String) {
        log(tag, msg)
    }
}
