/*
 * Builds an AnalyticsDatabaseHelper on the store's context for the database named zan_analytics.
 */
package com.youzan.mobile.growinganalytics

internal class CreateDatabaseHelper(
        private val store: EventStore
) : () -> AnalyticsDatabaseHelper {
    override fun invoke() = AnalyticsDatabaseHelper(store.context, "zan_analytics")
}
