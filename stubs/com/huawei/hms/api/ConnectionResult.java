/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms), which is not served here: it answers from
 * whether HMS Core (com.huawei.hwid) is installed on the device.
 */
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
