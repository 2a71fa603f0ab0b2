/*
 * Manages the SQLite database for the analytics data through Anko's managed open helper at schema
 * version 4. onCreate builds three tables with identical columns, and onUpgrade drops all three
 * and rebuilds them, so a version bump loses every stored row. Outside the open/upgrade cycle,
 * callers can ask whether the database file still fits the allowed space and can close and delete
 * the file. The only state kept is the resolved database file and the storage manager that
 * supplies the space floor.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.DEFAULT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT

import java.io.File

/**
 * Version 4 is what SQLite compares with the stored version; raising it sends existing installs
 * through onUpgrade and so wipes their tables.
 */
internal class AnalyticsDatabaseHelper(ctx: Context, dbName: String) : org.jetbrains.anko.db.ManagedSQLiteOpenHelper(ctx, dbName, null, 4) {
    /**
     * Resolved from the context's database directory, so the path is known even before the file
     * has been created on first open.
     */
    val databaseFile: File = ctx.getDatabasePath(dbName)

    /**
     * Supplies the minimum database limit that hasEnoughSpace uses as a floor on the usable space.
     */
    private val storage = StorageManager.getInstance(ctx)

    private val lock = Any()

    /**
     * True when the larger of the file's usable space and the minimum limit is at least the
     * current file size; for example, usable 5 MB with limit 20 MB and a 30 MB file gives 20 < 30,
     * so false.
     */
    fun hasEnoughSpace(): Boolean {
        // ignore no-existence
        if (!databaseFile.exists()) return true

        val available = Math.max(databaseFile.usableSpace, storage.getMinimumDatabaseLimit())
        return available >= databaseFile.length()
    }

    /**
     * Closes the helper before deleting, so open connections are released before the file goes
     * away; the result of delete is not returned to the caller.
     */
    fun deleteDatabase() {
        close()
        databaseFile.delete()
    }

    /**
     * A null database skips creation entirely; each createTable passes ifNotExists = true, so
     * running this on a database that already has the tables does not fail.
     */
    override fun onCreate(database: SQLiteDatabase?) {
        database?.run {
            Logger.log("create table ${TableName.EVENTS.tableName}")
            // Events table: autoincrement id, required text payload and creation time, and length,
            // auto and debug columns that default to 0 when an insert omits them.
            createTable(
                    TableName.EVENTS.tableName,
                    true,
                    EventTableColumns.idColumn to
                            INTEGER
                                    + PRIMARY_KEY
                                    + AUTOINCREMENT, // id auto increment
                    EventTableColumns.dataColumn to
                            TEXT
                                    + NOT_NULL,
                    EventTableColumns.createdAtColumn to
                            INTEGER
                                    + NOT_NULL,
                    EventTableColumns.dataLengthColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"),
                    EventTableColumns.isAutoColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"),
                    EventTableColumns.isDebugColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"))
            Logger.log("create table ${TableName.CRASH.tableName}")
            // Crash table uses exactly the same columns as the events table; keep the three
            // definitions in step when changing one.
            createTable(
                    TableName.CRASH.tableName,
                    true,
                    EventTableColumns.idColumn to
                            INTEGER
                                    + PRIMARY_KEY
                                    + AUTOINCREMENT, // id auto increment
                    EventTableColumns.dataColumn to
                            TEXT
                                    + NOT_NULL,
                    EventTableColumns.createdAtColumn to
                            INTEGER
                                    + NOT_NULL,
                    EventTableColumns.dataLengthColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"),
                    EventTableColumns.isAutoColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"),
                    EventTableColumns.isDebugColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"))

            Logger.log("create table ${TableName.PROF.tableName}")
            // Profile table, again with the same column set as the other two.
            createTable(
                    TableName.PROF.tableName,
                    true,
                    EventTableColumns.idColumn to
                            INTEGER
                                    + PRIMARY_KEY
                                    + AUTOINCREMENT, // id auto increment
                    EventTableColumns.dataColumn to
                            TEXT
                                    + NOT_NULL,
                    EventTableColumns.createdAtColumn to
                            INTEGER
                                    + NOT_NULL,
                    EventTableColumns.dataLengthColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"),
                    EventTableColumns.isAutoColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"),
                    EventTableColumns.isDebugColumn to
                            INTEGER
                                    + NOT_NULL
                                    + DEFAULT("0"))
        }

    }

    /**
     * Called when the stored version is below 4; no data is migrated, every table is dropped if
     * present and then recreated.
     */
    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            database?.run {
                // simply drop all of tables and recover
                dropTable(TableName.EVENTS.tableName, true)
                dropTable(TableName.CRASH.tableName, true)
                dropTable(TableName.PROF.tableName, true)
                // Here this is the SQLiteDatabase receiver of run, so the tables are rebuilt in
                // the same database being upgraded.
                onCreate(this)
            }
    }
}
