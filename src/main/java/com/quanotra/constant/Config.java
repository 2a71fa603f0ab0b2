/*
 * Shared constants: production and test server base URLs, the heartbeat host and port, and the SDK
 * version string. LOGGING is the only non-final field, so any code may switch it at runtime.
 */
package com.quanotra.constant;

public class Config {
    public static final String SERVER_HTTP_BASE_URL = "https://cloud-service.example/vcloud/v1/";
    public static final String SERVER_HTTPS_BASE_URL = "https://cloud-service.example/vcloud/v1/";
    public static final String TEST_SERVER_HTTP_BASE_URL = "http://test.cloud-service.example/vcloud/v1/";

    public static final String HEARTBEAT_SERVER_ADDRESS = "cloud-service.example";
    public static final String TEST_HEARTBEAT_SERVER_ADDRESS = "test.cloud-service.example";
    public static final int HEARTBEAT_SERVER_PORT = 10989;

    public static final String SDK_VERSION = "V1.0.0.0";

    public static boolean LOGGING = true;
}
