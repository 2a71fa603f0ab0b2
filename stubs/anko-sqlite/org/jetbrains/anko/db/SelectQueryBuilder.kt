// Stand-in for anko-sqlite 0.10.8's org.jetbrains.anko.db.SelectQueryBuilder (not served): a SELECT * on one table.
package org.jetbrains.anko.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {

    private var selection: String? = null

    // The WHERE clause, taken as given.
    fun whereArgs(select: String): SelectQueryBuilder {
        selection = select
        return this
    }

    // Runs the query, hands the cursor to f and closes it afterwards.
    fun <T> exec(f: Cursor.() -> T): T {
        val cursor = db.query(tableName, null, selection, null, null, null, null)
        return cursor.use { it.f() }
    }
}
