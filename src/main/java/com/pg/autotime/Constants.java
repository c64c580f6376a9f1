/*
 * Shared names and the fallback value used by the auto-time native module.
 */
package com.pg.autotime;

public class Constants {
    public static final String AUTO_TIME_MODULE_NAME = "AutoTimeManager";
    public static final String AUTO_TIME_SETTING_KEY = "autoTimeSetting";
    public static final String AUTO_TIME_ZONE_SETTING_KEY = "autoTimeZoneSetting";
    public static final int AUTO_TIME_FALLBACK_VALUE = -1;
}
