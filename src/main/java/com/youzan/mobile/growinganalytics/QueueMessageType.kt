package com.youzan.mobile.growinganalytics

/**
 * The what codes of the messages the queue's worker thread handles.
 */
internal enum class QueueMessageType(val what: Int) {
    /**
     * Stored in Message.what; handleMessage returns false for any code not listed here.
     */
    ENQUEUE_EVENT(1),
    ENQUEUE_CRASH(2),
    FLUSH_QUEUE(3)
}
