package com.youzan.mobile.growinganalytics

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import org.json.JSONObject

/**
 * The event queue: events and crash logs go as messages to a worker thread, which stores them; a
 * flush posts the stored rows in batches and deletes what the server accepted.
 */
internal class Uploader(context: Context, val config: UploadConfig) {
    /**
     * Set before worker: Worker's init starts the thread, and its callback reads store and poster
     * through this queue.
     */
    private val store = EventStore(context)
    private val poster = EventPoster()
    private val worker = Worker(this)

    fun enqueueEvent(event: Event) {
        // Returns at once; the event is written later on the worker thread, in the order messages
        // reach its handler.
        worker.send(EnqueueEventMessage(this, event)())
    }

    fun enqueueCrash(event: Event) {
        worker.send(EnqueueCrashMessage(this, event)())
    }

    fun flush() {
        worker.send(FlushQueueMessage(this)())
    }

    /**
     * The worker thread of the queue.
     */
    class Worker(val uploader: Uploader) {
        private val handler: Handler

        init {
            // Background priority keeps storing and posting from competing with the UI thread for
            // CPU.
            val thread = HandlerThread("analytics-queue", Process.THREAD_PRIORITY_BACKGROUND)
            thread.start()
            // Bound to the started thread's looper, so every message is handled there, one at a
            // time.
            handler = Handler(thread.looper, Callback(this))
        }

        /**
         * The queue, under the name the queue's flush reads it by.
         */
        val queue: Uploader
            get() = uploader

        fun send(message: Message) {
            handler.sendMessage(message)
        }

        /**
         * Handles the queue's messages on the worker thread.
         */
        class Callback(val worker: Worker) : Handler.Callback {

            /**
             * The worker, under the name the queue's flush reads it by.
             */
            val flusher: Worker
                get() = worker

            override fun handleMessage(msg: Message): Boolean {
                val uploader = worker.uploader
                // true marks a code as handled; false lets Handler fall back to its own
                // handleMessage.
                when (msg.what) {
                    QueueMessageType.ENQUEUE_EVENT.what -> uploader.store.addEvent(msg.obj as Event)
                    QueueMessageType.ENQUEUE_CRASH.what -> uploader.store.addCrashLog(msg.obj as Event)
                    QueueMessageType.FLUSH_QUEUE.what -> {
                        // Events before crash logs, both within this one message, so no enqueue is
                        // stored between the two queries.
                        uploader.store.queryEvents(TableName.EVENTS, REQUEST_THRESHOLD,
                                PostEventsFunction(this, JSONObject(), uploader.poster, uploader.store))
                        val crashTask = CrashLogUploadTask(this, JSONObject(), uploader.poster, uploader.store)
                        // The crash task takes a MutableList, so the rows are copied into one.
                        uploader.store.queryEvents(TableName.CRASH, REQUEST_THRESHOLD) { maxId, logs, count ->
                            crashTask(maxId, logs.toMutableList(), count)
                        }
                    }
                    else -> return false
                }
                return true
            }
        }
    }

    /**
     * REQUEST_THRESHOLD is 64 × 1024 = 65,536 bytes.
     */
    companion object {
        /**
         * Upper bound of the summed data length of the rows in one posted batch.
         */
        private const val REQUEST_THRESHOLD = 64L * 1024

        fun config(uploader: Uploader): UploadConfig = uploader.config
    }
}

/**
 * The name the enqueue and flush messages give the queue.
 */
internal typealias EventQueue = Uploader

/**
 * The name the queue's flush gives the worker's message callback.
 */
internal typealias Dispatcher = Uploader.Worker.Callback
