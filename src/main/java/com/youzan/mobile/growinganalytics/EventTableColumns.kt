/*
 * Names the event table's columns and caps each batch read from it at 30 rows.
 */
package com.youzan.mobile.growinganalytics

object EventTableColumns {
    val dataColumn = "data"
    val createdAtColumn = "created_at"
    val idColumn = "_id"
    val dataLengthColumn = "data_length"
    val isAutoColumn = "is_auto"
    val isDebugColumn = "is_debug"
    val maxBatchSize = 30
}
