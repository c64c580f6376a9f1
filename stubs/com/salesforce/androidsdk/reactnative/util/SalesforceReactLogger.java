/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.reactnative.util;

import android.util.Log;

public class SalesforceReactLogger {
    public static void e(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
