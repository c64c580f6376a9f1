/*
 * Calls the app's native modules directly through a ReactHost built on a freshly launched
 * MainActivity, in place of calls from JS. A recording Promise and two recording Callbacks collect
 * results in call order, so the tests read them back by index. Any rejection throws AssertionError
 * and fails the test at once. The tests cover auto-time settings, creating global syncs from the
 * default config, cleaning up ghost records, and reading the signed-in user's data.
 */
package com.pg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.pg.autotime.AutoTimeManager;
import com.pg.mobilesync.MobileSyncAndroidManagerExtended;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.mobilesync.app.MobileSyncSDKManager;
import com.salesforce.androidsdk.mobilesync.manager.SyncManager;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private ReactHost host;
    /**
     * Each result is appended in call order, so the index matches the position of the call within
     * the test.
     */
    private final List<Object> resolved = new ArrayList<>();
    private final List<Object> okArgs = new ArrayList<>();
    private final List<Object> errArgs = new ArrayList<>();
    private final Promise promise = new Promise() {
        @Override
        public void resolve(Object value) {
            resolved.add(value);
        }

        @Override
        public void reject(Throwable throwable) {
            // Throwing here means no test path expects a rejection; any rejection fails the test
            // with its cause.
            throw new AssertionError(throwable);
        }
    };
    /**
     * Only the first argument is kept, which is the single value each module callback is expected
     * to pass.
     */
    private final Callback ok = args -> okArgs.add(args[0]);
    private final Callback err = args -> errArgs.add(args[0]);

    @Before
    public void startApp() {
        // Each test gets its own activity and host, so module state from one test does not reach
        // the next.
        host = new ReactHost(MainActivityTest.start(null));
    }

    @After
    public void signOut() {
        UserAccountManager.getInstance().switchToUser(null);
    }

    @Test
    public void autoTimeSettingsResolveTheGlobalValuesOrMinusOne() {
        AutoTimeManager autoTime = (AutoTimeManager) host.module("AutoTimeManager");
        autoTime.getAutoTimeSettings(promise);
        // With neither global setting written, both map entries come back as -1. After AUTO_TIME
        // is set to 1 and AUTO_TIME_ZONE to 0, indices 1 to 3 hold the two single lookups as ints,
        // then the combined map.
        ReadableMap absent = (ReadableMap) resolved.get(0);
        assertEquals(-1, absent.getInt("autoTimeSetting"));
        assertEquals(-1, absent.getInt("autoTimeZoneSetting"));

        ContentResolver resolver = host.reactContext.getContentResolver();
        Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME_ZONE, 0);
        autoTime.isAutoTimeEnabled(promise);
        autoTime.isAutoTimeZoneEnabled(promise);
        autoTime.getAutoTimeSettings(promise);
        assertEquals(1, resolved.get(1));
        assertEquals(0, resolved.get(2));
        ReadableMap both = (ReadableMap) resolved.get(3);
        assertEquals(1, both.getInt("autoTimeSetting"));
        assertEquals(0, both.getInt("autoTimeZoneSetting"));
    }

    private MobileSyncAndroidManagerExtended mobileSync() {
        return (MobileSyncAndroidManagerExtended) host.module("MobileSyncAndroidManagerExtended");
    }

    @Test
    public void globalSyncsFromTheConfigAreCreatedOnceInThatStore() {
        // Running setup twice on the same store must still leave exactly one row in SYNCS_SOUP,
        // named syncDownStores, so a repeat call adds no second sync.
        mobileSync().setupGlobalSyncsFromDefaultConfig("SETUP_STORE");
        mobileSync().setupGlobalSyncsFromDefaultConfig("SETUP_STORE");
        SmartStore store = MobileSyncSDKManager.getInstance().getGlobalSmartStore("SETUP_STORE");
        assertTrue(SyncManager.getInstance(null, null, store).hasSyncWithName("syncDownStores"));
        assertEquals(1, store.query(SyncManager.SYNCS_SOUP).size());
    }

    private static WritableMap syncArgs(String syncName) {
        WritableMap args = Arguments.createMap();
        args.putString("syncName", syncName);
        args.putBoolean("isGlobalStore", true);
        args.putString("storeName", "GHOST_STORE");
        return args;
    }

    @Test
    public void cleanResyncGhostsRemovesTheServerRecordsAndKeepsTheLocalOnes() throws Exception {
        mobileSync().setupGlobalSyncsFromDefaultConfig("GHOST_STORE");
        SmartStore store = MobileSyncSDKManager.getInstance().getGlobalSmartStore("GHOST_STORE");
        // Two records carry server Ids and one is marked __local__.
        store.create("stores", new JSONObject().put("Id", "001A"));
        store.create("stores", new JSONObject().put("Id", "001B"));
        store.create("stores", new JSONObject().put("Id", "local-1").put("__local__", true));

        // Cleaning syncDownStores is expected to pass 2 to ok, matching the two server records
        // removed, and to leave only local-1.
        mobileSync().cleanResyncGhostsWithSoupName(syncArgs("syncDownStores"), ok, err);
        assertEquals(List.of(2), okArgs);
        assertEquals(1, store.query("stores").size());
        assertEquals("local-1", store.query("stores").get(0).getString("Id"));

        // syncDownVisits is not set up in this store, so err receives a message naming it and ok
        // is not called again.
        mobileSync().cleanResyncGhostsWithSoupName(syncArgs("syncDownVisits"), ok, err);
        assertEquals(1, okArgs.size());
        assertTrue(errArgs.get(0).toString().contains("syncDownVisits"));
    }

    @Test
    public void userIdDataGivesTheSignedInUsersNameOrAnError() {
        // With no user, err receives the exact message "Object userAccount is null"; after signIn,
        // ok receives the user's display name.
        mobileSync().getUserIdDataWithCallback(ok, err);
        assertEquals(List.of("Object userAccount is null"), errArgs);

        MainActivityTest.signIn();
        mobileSync().getUserIdDataWithCallback(ok, err);
        assertEquals(List.of("Jane Doe"), okArgs);
    }
}
