/*
 * Converts objects to and from JSON through a single Gson instance built lazily on first use and
 * shared by all calls.
 */
package com.quanotra.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

	private static Gson mGson = null;
	
	private JsonUtil() {
	
	}
	
	public static <T> T fromJson(String json, Type typeOfT) {
	    return getGson().fromJson(json, typeOfT);
	}
	
	public static <T> T fromJson(String json, Class<T> classOfT) {
	    return getGson().fromJson(json, classOfT);
	}
	
	private static Gson getGson() {
		if(mGson == null) {
    		synchronized (JsonUtil.class) {
    			// Rechecked under the lock so threads racing past the first check build only one
    			// instance.
    			if(mGson == null) {    			
    				mGson = new Gson();
    			}
    		}
    	}
		
		return mGson;
	}
	
	public static String toJson(Object src) {
		return getGson().toJson(src);
	}
}
