/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.app;

import android.app.Activity;

import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.config.LoginServerManager;

public class SalesforceSDKManager {
    protected static SalesforceSDKManager INSTANCE;

    private final LoginServerManager loginServerManager = new LoginServerManager();
    private final UserAccountManager userAccountManager = new UserAccountManager();

    public static SalesforceSDKManager getInstance() {
        return INSTANCE;
    }

    public LoginServerManager getLoginServerManager() {
        return loginServerManager;
    }

    public UserAccountManager getUserAccountManager() {
        return userAccountManager;
    }

    /**
     * Signs the current user out.
     */
    public void logout(Activity frontActivity) {
        userAccountManager.switchToUser(null);
    }
}
