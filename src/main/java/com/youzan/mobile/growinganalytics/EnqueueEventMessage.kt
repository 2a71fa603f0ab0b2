/*
 * Builds a pooled Message with what set to ENQUEUE_EVENT and the event carried in obj.
 */
package com.youzan.mobile.growinganalytics

import android.os.Message

internal class EnqueueEventMessage(
        private val queue: EventQueue,
        private val event: Event
): () -> Message {
    override fun invoke(): Message {
        return Message.obtain().apply { what = QueueMessageType.ENQUEUE_EVENT.what }.apply { this.obj = event }
    }
}
