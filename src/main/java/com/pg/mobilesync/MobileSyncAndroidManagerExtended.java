/*
 * Exposes extra sync and user calls to React Native under the module name TAG. One call creates
 * global syncs from a bundled raw config in a named global store. Another runs ghost cleanup for a
 * named sync on the store chosen by the call arguments, and it reports either a record count or an
 * error string. A third returns the current user's display name.
 */
package com.pg.mobilesync;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.pg.R;
import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.mobilesync.app.MobileSyncSDKManager;
import com.salesforce.androidsdk.mobilesync.config.SyncsConfig;
import com.salesforce.androidsdk.mobilesync.manager.SyncManager;
import com.salesforce.androidsdk.mobilesync.util.MobileSyncLogger;
import com.salesforce.androidsdk.reactnative.bridge.SmartStoreReactBridge;
import com.salesforce.androidsdk.reactnative.util.SalesforceReactLogger;

public class MobileSyncAndroidManagerExtended extends ReactContextBaseJavaModule {
    private static final String TAG = "MobileSyncAndroidManagerExtended";
    /**
     * This key is read from the arguments map to choose which sync to clean.
     */
    static final String SYNC_NAME = "syncName";

    public MobileSyncAndroidManagerExtended(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name.
        return TAG;
    }

    /**
     * Set up global syncs defined in res/raw/globalsyncs.json
     */
    @ReactMethod
    public void setupGlobalSyncsFromDefaultConfig(String storeName) {
        MobileSyncLogger.d(TAG, "Setting up global syncs using config found in res/raw/globalsyncs.json");
        SyncsConfig syncsConfig = new SyncsConfig(getReactApplicationContext(), R.raw.globalsyncs);
        // When the config has no syncs, nothing is created and the global store is never
        // requested.
        if (syncsConfig.hasSyncs()) {
            syncsConfig.createSyncs(MobileSyncSDKManager.getInstance().getGlobalSmartStore(storeName));
        }
    }

    /*
     * Call cleanResyncGhosts for the sync named in the arguments, on the smartstore they select
     */
    @ReactMethod
    public void cleanResyncGhostsWithSoupName(ReadableMap arguments, final Callback successCallback, final Callback errorCallback) {
        final String syncName = arguments.getString(SYNC_NAME);
        // Errors thrown while finding the store or starting the cleanup are caught below. Failures
        // that happen during the cleanup arrive through onError instead.
        try {
            getSyncManager(arguments).cleanResyncGhosts(syncName, new SyncManager.CleanResyncGhostsCallback() {
                @Override
                public void onSuccess(int numRecords) {
                    successCallback.invoke(numRecords);
                }

                @Override
                public void onError(Exception exception) {
                    // Only the exception's string form crosses the bridge, not its stack trace.
                    errorCallback.invoke(exception.toString());
                }
            });
        } catch (Exception e) {
            SalesforceReactLogger.e(TAG, "cleanResyncGhostsWithSoupName call failed", e);
            errorCallback.invoke(e.toString());
        }
    }

    // Get the SyncManager with the given config
    private  SyncManager getSyncManager(ReadableMap args) throws Exception {
        // A null account and a null community id leave the choice of manager to the store, which
        // the bridge looks up from the same arguments map.
        return SyncManager.getInstance(null, null, SmartStoreReactBridge.getSmartStore(args));
    }

    @ReactMethod
    public void getUserIdDataWithCallback(Callback callback, Callback error){
        UserAccountManager userAccountManager = UserAccountManager.getInstance();
        UserAccount userAccount = userAccountManager.getCurrentUser();

        if (userAccount != null){
            // The current user's display name is passed as the single callback argument.
            callback.invoke(userAccount.getDisplayName());
        } else {
            // When nobody is signed in, the error callback receives a fixed message instead.
            error.invoke("Object userAccount is null");
        }

    }

}
