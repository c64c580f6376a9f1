/*
 * Reads text values stored as one JSON object under calendarStrings in the app's private
 * preferences, and title-cases words.
 */
package com.pg.calendar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;

import org.json.JSONObject;

public class Strings {

    /**
     * Any failure, such as no current activity, invalid JSON or a missing key, is logged and
     * yields an empty string.
     */
    public static String getString(String key, ReactContext reactContext) {
        String value = "";
        try {
            SharedPreferences sharedPreferences = reactContext.getCurrentActivity()
                    .getSharedPreferences("wit_player_shared_preferences", Activity.MODE_PRIVATE);
            String jsonText = sharedPreferences.getString("calendarStrings", "{}");
            JSONObject json = new JSONObject(jsonText);
            value = json.getString(key);
        } catch (Throwable e) {
            Log.e("Calendar", e.getMessage());
        }
        return value;
    }

    public static String capitalize(String str) {
        // For example "mONDAY" becomes "Monday"; an empty string throws from substring.
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

}
