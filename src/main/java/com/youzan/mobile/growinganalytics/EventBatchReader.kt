package com.youzan.mobile.growinganalytics

import android.database.Cursor
import org.json.JSONException
import org.json.JSONObject

internal class EventBatchReader (private val query: QueryEventBatchesFunction) : (Cursor) -> Unit {
    // Hands rows to the consumer in batches bounded by total data length and batch size
    override fun invoke(cursor: Cursor) {
        cursor.moveToFirst()
        val idColumnIndex = cursor.getColumnIndex(EventTableColumns.idColumn)
        val dataColumnIndex = cursor.getColumnIndex(EventTableColumns.dataColumn)
        val lengthColumnIndex = cursor.getColumnIndex(EventTableColumns.dataLengthColumn)

        var totalSize = 0
        var allTask = mutableListOf<JSONObject>()
        var eventIndex = 0
        var taskLen = 0
        while (cursor.isAfterLast.not()) {
            // A row joins the batch only while the summed data_length stays below reqThreshold (or
            // the batch is still empty) and the batch has fewer than maxBatchSize (30) rows. For
            // example, with a threshold of 1000, rows of length 400 and 500 are taken, and a third
            // row of 200 (1100 in total) ends the batch.
            if ((totalSize + cursor.getInt(lengthColumnIndex) < query.reqThreshold || eventIndex == 0) &&
                    eventIndex < EventTableColumns.maxBatchSize) {
                val task = try {
                    JSONObject(cursor.getString(dataColumnIndex))
                } catch (e: JSONException) {
                    // Rows whose data is not valid JSON are skipped but still count toward the
                    // last id, so they are deleted along with the batch.
                    null
                }
                if (task != null) {
                    totalSize += cursor.getInt(lengthColumnIndex)
                    allTask.add(task)
                    eventIndex += 1
                    taskLen += 1
                }
                // The final row flushes whatever has been collected, using its own id.
                if(cursor.isLast) {
                    val lastId = cursor.getLong(idColumnIndex)
                    query.consumer(lastId, allTask, taskLen)
                }
            }
            else {
                if (cursor.isBeforeFirst.not()) {
                    // This steps back so the reported id is that of the last row taken. The
                    // moveToNext below then revisits the row that did not fit as the start of the
                    // next batch.
                    cursor.moveToPrevious()
                }
                val lastId = cursor.getLong(idColumnIndex)
                query.consumer(lastId, allTask, taskLen)

                taskLen = 0
                allTask.clear()
                eventIndex = 0
                totalSize = 0
            }
            cursor.moveToNext()
        }
    }
}
