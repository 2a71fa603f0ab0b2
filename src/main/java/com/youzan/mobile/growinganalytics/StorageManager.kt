package com.youzan.mobile.growinganalytics

import android.content.Context

/**
 * Storage limits of the analytics database, one manager for the process.
 */
internal class StorageManager private constructor() {

    /**
     * The database may always grow to this size (bytes), however little space the disk has left.
     */
    fun getMinimumDatabaseLimit(): Long = MINIMUM_DATABASE_LIMIT

    companion object {
        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes.
         */
        private const val MINIMUM_DATABASE_LIMIT = 20L * 1024 * 1024

        @Volatile
        private var instance: StorageManager? = null

        // The limit does not depend on the context; callers pass theirs.
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(ctx: Context): StorageManager =
                instance ?: synchronized(this) {
                    // Checked again under the lock so two first callers can't both build a
                    // manager; @Volatile lets the unlocked read see a finished instance.
                    instance ?: StorageManager().also { instance = it }
                }
    }
}
