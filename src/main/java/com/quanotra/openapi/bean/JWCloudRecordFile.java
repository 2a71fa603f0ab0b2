package com.quanotra.openapi.bean;

/**
 * A recording kept in cloud storage; the cloud list has the same shape as the device list.
 */
public class JWCloudRecordFile extends JWDeviceRecordFile {
}
