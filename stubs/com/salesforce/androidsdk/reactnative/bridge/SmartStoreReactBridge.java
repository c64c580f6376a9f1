/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.reactnative.bridge;

import com.facebook.react.bridge.ReadableMap;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.mobilesync.app.MobileSyncSDKManager;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

public class SmartStoreReactBridge {
    public static final String DEFAULT_STORE_NAME = "smartstore";

    /**
     * The global store named by storeName when isGlobalStore is true, else the signed-in user's.
     */
    public static SmartStore getSmartStore(ReadableMap args) {
        String storeName = args.hasKey("storeName") ? args.getString("storeName") : DEFAULT_STORE_NAME;
        MobileSyncSDKManager sdkManager = MobileSyncSDKManager.getInstance();
        if (args.hasKey("isGlobalStore") && args.getBoolean("isGlobalStore")) {
            return sdkManager.getGlobalSmartStore(storeName);
        }
        return sdkManager.getSmartStore(storeName, UserAccountManager.getInstance().getCurrentUser(), null);
    }
}
