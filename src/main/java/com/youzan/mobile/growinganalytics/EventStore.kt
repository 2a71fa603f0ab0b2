package com.youzan.mobile.growinganalytics

import android.content.Context
import org.json.JSONObject

/**
 * The SQLite store of pending events and crash logs, over AnalyticsDatabaseHelper. It is used from the
 * queue's worker thread only.
 */
internal class EventStore(context: Context) {
    /**
     * The application context, so the store never holds an Activity.
     */
    val context: Context = context.applicationContext

    /**
     * The helper, and with it the database, is created on first use.
     */
    private val dbHelper: AnalyticsDatabaseHelper by lazy(CreateDatabaseHelper(this))

    fun addEvent(event: Event): Long = insert(TableName.EVENTS, event)

    fun addCrashLog(event: Event): Long = insert(TableName.CRASH, event)

    /**
     * Hands the rows of the table that are not debug events to the consumer in batches of at most
     * reqThreshold data length.
     */
    fun queryEvents(table: TableName, reqThreshold: Long, consumer: (Long, List<JSONObject>, Int) -> Unit) {
        QueryEventBatchesFunction(this, table, reqThreshold, consumer)(dbHelper.writableDatabase)
    }

    fun deleteEvents(lastId: Long) {
        DeleteEventsFunction(lastId, true, TableName.EVENTS)(dbHelper.writableDatabase)
    }

    fun deleteCrashLogs(maxId: Long) {
        DeleteEventsFunction(maxId, true, TableName.CRASH)(dbHelper.writableDatabase)
    }

    /**
     * Returns -1 when there was no room. In that case the whole database has been deleted, pending
     * events and crash logs included.
     */
    private fun insert(table: TableName, event: Event): Long {
        if (!dbHelper.hasEnoughSpace()) {
            // The disk is full and the database is past its minimum limit: drop everything stored.
            Logger.log("not enough space, database deleted")
            dbHelper.deleteDatabase()
            return -1
        }
        // The timestamp is the insert time in milliseconds, not the time the event happened.
        return InsertEventFunction(table, event.toJson().toString(), System.currentTimeMillis(),
                event.isAuto, event.isDebug)(dbHelper.writableDatabase)
    }
}

/**
 * The name the upload tasks give the store.
 */
internal typealias LogStore = EventStore
