/*
 * Builds a pooled Message with what set to FLUSH_QUEUE and no payload object.
 */
package com.youzan.mobile.growinganalytics

import android.os.Message

internal class FlushQueueMessage (private val queue: EventQueue): () -> Message {
    override fun invoke(): Message {
        return Message.obtain().apply { what = QueueMessageType.FLUSH_QUEUE.what }.apply { this.obj = null }
    }
}
