/*
 * Selects non-debug rows from a table and lets EventBatchReader split them into batches under
 * reqThreshold, each passed to consumer with its last id.
 */
package com.youzan.mobile.growinganalytics

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.select
import org.json.JSONObject

internal class QueryEventBatchesFunction(
        val store: EventStore,
        private val table: TableName,
        val reqThreshold: Long,
        val consumer: (Long, List<JSONObject>, Int) -> Unit
): (SQLiteDatabase) -> Unit {
    override fun invoke(receiver: SQLiteDatabase) {
        val query = receiver.select(table.tableName)
        query.whereArgs("${EventTableColumns.isDebugColumn} = 0")
        query.exec(EventBatchReader(this))
    }
}
