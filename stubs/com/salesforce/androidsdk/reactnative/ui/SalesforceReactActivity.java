/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.reactnative.ui;

import android.content.Intent;

import com.facebook.react.ReactActivity;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.ui.LoginActivity;

public abstract class SalesforceReactActivity extends ReactActivity {
    public boolean shouldAuthenticate() {
        return true;
    }

    /**
     * Asks for the sign-in screen when sign-in is required and nobody is signed in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldAuthenticate() && UserAccountManager.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
