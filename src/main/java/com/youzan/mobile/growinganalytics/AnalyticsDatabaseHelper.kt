package com.youzan.mobile.growinganalytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import h.b.a.a.b_2
import h.b.a.a.i

import java.io.File

internal class AnalyticsDatabaseHelper(ctx: Context, dbName: String) : h.b.a.a.c_2(ctx, dbName, null, 4) {
    val databaseFile: File = ctx.getDatabasePath(dbName)

    private val storage = StorageManager.getInstance(ctx)

    private val lock = Any()

    fun hasEnoughSpace(): Boolean {
        // ignore no-existence
        if (!databaseFile.exists()) return true

        val available = Math.max(databaseFile.usableSpace, storage.getMinimumDatabaseLimit())
        return available >= databaseFile.length()
    }

    fun deleteDatabase() {
        close()
        databaseFile.delete()
    }

    override fun onCreate(database: SQLiteDatabase?) {
        database?.run {
            Logger.log("create table ${TableName.EVENTS.tableName}")
            h.b.a.a.b_2.a(
                    database,
                    TableName.EVENTS.tableName,
                    true,
                    g.h_2.a(EventTableColumns.idColumn,
                            i.b()
                                    .a(i.d())
                                    .a(i.a())), // id auto increment
                    g.h_2.a(EventTableColumns.dataColumn,
                            i.e()
                                    .a(i.c())),
                    g.h_2.a(EventTableColumns.createdAtColumn,
                            i.b()
                                    .a(i.c())),
                    g.h_2.a(EventTableColumns.dataLengthColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))),
                    g.h_2.a(EventTableColumns.isAutoColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))),
                    g.h_2.a(EventTableColumns.isDebugColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))))
            Logger.log("create table ${TableName.CRASH.tableName}")
            h.b.a.a.b_2.a(
                    database,
                    TableName.CRASH.tableName,
                    true,
                    g.h_2.a(EventTableColumns.idColumn,
                            i.b()
                                    .a(i.d())
                                    .a(i.a())), // id auto increment
                    g.h_2.a(EventTableColumns.dataColumn,
                            i.e()
                                    .a(i.c())),
                    g.h_2.a(EventTableColumns.createdAtColumn,
                            i.b()
                                    .a(i.c())),
                    g.h_2.a(EventTableColumns.dataLengthColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))),
                    g.h_2.a(EventTableColumns.isAutoColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))),
                    g.h_2.a(EventTableColumns.isDebugColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))))

            Logger.log("create table ${TableName.PROF.tableName}")
            h.b.a.a.b_2.a(
                    database,
                    TableName.PROF.tableName,
                    true,
                    g.h_2.a(EventTableColumns.idColumn,
                            i.b()
                                    .a(i.d())
                                    .a(i.a())), // id auto increment
                    g.h_2.a(EventTableColumns.dataColumn,
                            i.e()
                                    .a(i.c())),
                    g.h_2.a(EventTableColumns.createdAtColumn,
                            i.b()
                                    .a(i.c())),
                    g.h_2.a(EventTableColumns.dataLengthColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))),
                    g.h_2.a(EventTableColumns.isAutoColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))),
                    g.h_2.a(EventTableColumns.isDebugColumn,
                            i.b()
                                    .a(i.c())
                                    .a(i.a(""))))
        }

    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            database?.run {
                // simply drop all of tables and recover
                b_2.a(this, TableName.EVENTS.tableName, true)
                b_2.a(this, TableName.CRASH.tableName, true)
                b_2.a(this, TableName.PROF.tableName, true)
                onCreate(this)
            }
    }
}
