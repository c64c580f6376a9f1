/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.accounts;

import android.accounts.Account;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

public class UserAccountManager {
    public static final String ACCOUNT_TYPE = "com.salesforce.androidsdk";

    private UserAccount currentUser;

    public static UserAccountManager getInstance() {
        return SalesforceSDKManager.getInstance().getUserAccountManager();
    }

    public UserAccount getCurrentUser() {
        return currentUser;
    }

    /**
     * The Android account of the current user, or null when nobody is signed in.
     */
    public Account getCurrentAccount() {
        return currentUser == null ? null : new Account(currentUser.getUsername(), ACCOUNT_TYPE);
    }

    /**
     * A finished sign-in makes its user current; null signs the current user out.
     */
    public void switchToUser(UserAccount user) {
        currentUser = user;
    }
}
