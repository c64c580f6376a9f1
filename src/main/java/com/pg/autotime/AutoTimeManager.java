/*
 * Exposes to JavaScript, as a promise-based native module, whether the device sets its clock and
 * time zone automatically. Each method reads global Android settings through the app's content
 * resolver and resolves the raw integer, normally 1 for on and 0 for off. Any exception rejects
 * the promise instead.
 */
package com.pg.autotime;

import static com.pg.autotime.Constants.AUTO_TIME_FALLBACK_VALUE;
import static com.pg.autotime.Constants.AUTO_TIME_MODULE_NAME;
import static com.pg.autotime.Constants.AUTO_TIME_SETTING_KEY;
import static com.pg.autotime.Constants.AUTO_TIME_ZONE_SETTING_KEY;

import android.content.ContentResolver;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class AutoTimeManager extends ReactContextBaseJavaModule {
    public AutoTimeManager(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void isAutoTimeEnabled(Promise promise) {
        try {
            // A missing AUTO_TIME entry yields AUTO_TIME_FALLBACK_VALUE (-1), so callers must read
            // -1 as unknown rather than off.
            int setting = Settings.Global.getInt(getReactApplicationContext().getContentResolver(),
                        Settings.Global.AUTO_TIME, AUTO_TIME_FALLBACK_VALUE);
            promise.resolve(setting);
        } catch(Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void isAutoTimeZoneEnabled(Promise promise) {
        try {
            int setting = Settings.Global.getInt(getReactApplicationContext().getContentResolver(),
                        Settings.Global.AUTO_TIME_ZONE, AUTO_TIME_FALLBACK_VALUE);
            promise.resolve(setting);
        } catch(Exception e) {
            promise.reject(e);
        }
    }

    /**
     * Reads both settings in one call and resolves a map such as {autoTimeSetting: 1,
     * autoTimeZoneSetting: 0}; a failure on either read rejects the whole call.
     */
    @ReactMethod
    public void getAutoTimeSettings(Promise promise) {
        try {
            WritableMap map = new WritableNativeMap();
            ContentResolver contentResolver = getReactApplicationContext().getContentResolver();
            int autoTime = Settings.Global.getInt(contentResolver,
                    Settings.Global.AUTO_TIME, AUTO_TIME_FALLBACK_VALUE);
            int autoTimeZone = Settings.Global.getInt(contentResolver,
                    Settings.Global.AUTO_TIME_ZONE, AUTO_TIME_FALLBACK_VALUE);
            map.putInt(AUTO_TIME_SETTING_KEY, autoTime);
            map.putInt(AUTO_TIME_ZONE_SETTING_KEY, autoTimeZone);
            promise.resolve(map);
        } catch(Exception e) {
            promise.reject(e);
        }
    }

    @Override
    public String getName() {
        // JavaScript finds this module in NativeModules under this name.
        return AUTO_TIME_MODULE_NAME;
    }
}
