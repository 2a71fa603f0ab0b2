/*
 * Log tag for queue messages, exposed as both tag and TAG.
 */
package com.youzan.mobile.growinganalytics

object QueueLogTag {
    val tag = "Queue"
    val TAG = tag
}
