/*
 * Resolves a host name to its IP address text through InetAddress and logs the result.
 */
package com.quanotra.util;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpUtil {

	private static final String TAG = "IpUtil";

	public static String getIp(String domainName) {
		// Starts as the input, so a name that cannot be resolved is returned unchanged.
		String ipAddr = domainName;
		try {
			InetAddress addr = InetAddress.getByName(domainName);
			ipAddr = addr.getHostAddress();
			Log.w(TAG, domainName + ", IP地址为："
					+ ipAddr);
		} catch (UnknownHostException e) {
			Log.e(TAG,com.renbetia.utils.LogUtil.getStackTraceAsString(e));
		}

		return ipAddr;
	}
}
