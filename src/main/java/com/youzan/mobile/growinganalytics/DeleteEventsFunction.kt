/*
 * Deletes stored events with ids up to lastId from one table, optionally keeping auto-tracked
 * rows.
 */
package com.youzan.mobile.growinganalytics

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import org.jetbrains.anko.db.dropTable

internal class DeleteEventsFunction(
        private val lastId: Long,
        private val isIncludeAuto: Boolean,
        private val table: TableName
) : (SQLiteDatabase) -> Any {
    override fun invoke(receiver: SQLiteDatabase): Any {
        return try {
            // For lastId 42 without isIncludeAuto, the clause is _id <= 42 AND is_auto = 0, so
            // rows with is_auto = 1 stay.
            val whereClause = "${EventTableColumns.idColumn} <= $lastId" +
                (if (isIncludeAuto) "" else " AND ${EventTableColumns.isAutoColumn} = 0")
            receiver.delete(table.tableName, whereClause, null)
        }
        catch (e: SQLiteException) {
            // A SQLite error drops the whole table instead; the database is closed either way.
            receiver.dropTable(table.tableName, true)
        }
        finally {
            receiver.close()
        }
    }
}
