/*
 * Holds the app and device environment and serializes it to JSON under short keys.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

data class Env(private val appVersion: String,
               private val appChannel: String,
               private val os: String,
               private val osVersion: String,
               private val networkType: String,
               private val deviceType: String,
               private val screenWidth: Int,
               private val screenHeight: Int,
               private val ip: String) {

    /**
     * The keys are av for app version, ac for channel, osv for OS version, net for network type,
     * dt for device type, and sw and sh for screen width and height.
     */
    fun toJson() = JSONObject().apply {
        put("av", appVersion)
        put("ac", appChannel)
        put("os", os)
        put("osv", osVersion)
        put("net", networkType)
        put("dt", deviceType)
        put("sw", screenWidth)
        put("sh", screenHeight)
        put("ip", ip)
    }

}
