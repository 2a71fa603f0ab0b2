package com.youzan.mobile.growinganalytics

/**
 * The tables of the analytics database: pending events, crash logs and profiles.
 */
internal enum class TableName(val tableName: String) {
    /**
     * The string is the table's name in the database; a flush reads EVENTS and CRASH.
     */
    EVENTS("events"),
    CRASH("crash"),
    PROF("prof")
}
