/*
 * Registers the app's native pieces at startup. onCreate sets up the Salesforce MobileSync SDK for
 * React Native with MainActivity, then starts App Center with Distribute. getPackages gives the
 * React Native host the calendar package and an inline package that has two native modules and no
 * view managers.
 */
package com.pg;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.distribute.Distribute;
import com.pg.autotime.AutoTimeManager;
import com.pg.calendar.CalendarPackage;
import com.pg.mobilesync.MobileSyncAndroidManagerExtended;
import com.salesforce.androidsdk.mobilesync.app.MobileSyncSDKManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Before any activity: DeeplinkManager.shared reads the SDK when it loads.
        MobileSyncSDKManager.initReactNative(getApplicationContext(), MainActivity.class);
        // The listener is attached before App Center starts, so it is in place when Distribute
        // begins running.
        Distribute.setListener(new AppCenterDistributeListener());
        AppCenter.start(this, BuildConfig.APP_CENTER_SECRET, Distribute.class);
    }

    /**
     * The packages the React Native host loads: the calendar view and the app's two modules.
     */
    public List<ReactPackage> getPackages() {
        // Each call builds a new fixed-size list and new package objects.
        return Arrays.asList(new CalendarPackage(), new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                // Each call creates new module instances bound to the given context.
                return Arrays.asList(new AutoTimeManager(reactContext),
                        new MobileSyncAndroidManagerExtended(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        });
    }
}
