/*
 * Lists the tracked event kinds, each with an event id and a broader type.
 */
package com.youzan.mobile.growinganalytics

enum class TrackingEventType(val eventId: String, val eventType: String) {
    EnterPage("enterpage", "display"),
    LeavePage("leavepage", "display"),

    Session("session", "display"),

    Error("track_crash", "crash")
}
