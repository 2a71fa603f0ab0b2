/*
 * Inserts one event row into a table and returns Anko's insert result, which is the new row id or
 * -1.
 */
package com.youzan.mobile.growinganalytics

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.insert

internal class InsertEventFunction(
        private val table: TableName,
        private val data : String,
        private val createdAt: Long,
        private val isAuto: Boolean,
        private val isDebug: Boolean
): (SQLiteDatabase) -> Long {
    /**
     * The two flags are stored as 1 or 0, and data_length holds the string's char count, which
     * batch reading sums against its size threshold.
     */
    override fun invoke(receiver: SQLiteDatabase): Long = receiver.insert(
            table.tableName,
            EventTableColumns.idColumn to null,
            EventTableColumns.dataColumn to data,
            EventTableColumns.createdAtColumn to createdAt,
            EventTableColumns.dataLengthColumn to data.length,
            EventTableColumns.isAutoColumn to if (isAuto) 1 else 0,
            EventTableColumns.isDebugColumn to if (isDebug) 1 else 0
    )
}
