/*
 * Builds a pooled Message with what set to ENQUEUE_CRASH and the crash event as obj.
 */
package com.youzan.mobile.growinganalytics

import android.os.Message

internal class EnqueueCrashMessage(
        private val queue: EventQueue,
        private val event: Event
)
    : () -> Message {
    override fun invoke(): Message {
        return Message.obtain().apply { what = QueueMessageType.ENQUEUE_CRASH.what }.apply { this.obj = event }
    }
}
