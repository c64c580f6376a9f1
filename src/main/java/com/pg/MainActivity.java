/*
 * Hosts the React Native component "PG" inside a Salesforce activity that requires login before
 * showing it. On creation it locks tablets to landscape. It then resolves any URI in the launching
 * intent through the shared DeeplinkManager, and hands "login" and "callback" links back to the
 * manager together with this activity; a URI that does not resolve shows a toast instead. A static
 * helper reports whether Huawei Mobile Services are usable.
 */
package com.pg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.pg.deeplinking.Deeplink;
import com.pg.deeplinking.DeeplinkManager;
import com.salesforce.androidsdk.reactnative.ui.SalesforceReactActivity;

public class MainActivity extends SalesforceReactActivity {
    MainActivity returnSelf() { return this; }

    @Override
    public boolean shouldAuthenticate() { return true; }

    @Override
    protected String getMainComponentName() { return "PG"; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the superclass restores no saved state.
        super.onCreate(null);

        if (getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        Intent intent = getIntent();
        final Uri data = intent.getData();
        if (data != null) {
            Deeplink deeplink = DeeplinkManager.shared.resolveDeeplink(data);
            if (deeplink != null) {
                // Any other deeplink type is ignored without feedback.
                switch (deeplink.getType()) {
                    case "login":
                        DeeplinkManager.shared.handleDeeplink(deeplink, this);
                        break;
                    case "callback":
                        DeeplinkManager.shared.handleDeeplink(deeplink, this);
                        break;
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.invalid_deeplink, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns false for a null context; otherwise returns true only when HMS reports SUCCESS.
     */
    public static boolean isHmsAvailable(Context ctx){
        if(ctx==null){
            return false;
        }
        HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();
        int resultCode = availability.isHuaweiMobileServicesAvailable(ctx);
        return resultCode == ConnectionResult.SUCCESS;
    }
}
