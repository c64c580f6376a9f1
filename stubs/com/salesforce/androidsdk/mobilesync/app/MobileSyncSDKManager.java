/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.mobilesync.app;

import android.app.Activity;
import android.content.Context;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

import java.util.HashMap;
import java.util.Map;

public class MobileSyncSDKManager extends SalesforceSDKManager {
    private final Map<String, SmartStore> globalStores = new HashMap<>();
    private final Map<String, SmartStore> userStores = new HashMap<>();

    /**
     * Sets up the SDK once a process, which SalesforceSDKManager.getInstance() then answers too.
     */
    public static void initReactNative(Context context, Class<? extends Activity> mainActivity) {
        if (INSTANCE == null) {
            INSTANCE = new MobileSyncSDKManager();
        }
    }

    public static MobileSyncSDKManager getInstance() {
        return (MobileSyncSDKManager) INSTANCE;
    }

    public SmartStore getGlobalSmartStore(String dbName) {
        return globalStores.computeIfAbsent(dbName, name -> new SmartStore());
    }

    public SmartStore getSmartStore(String dbNamePrefix, UserAccount account, String communityId) {
        return userStores.computeIfAbsent(account.getUsername() + "/" + dbNamePrefix, name -> new SmartStore());
    }
}
