/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.accounts;

public class UserAccount {
    private final String username;
    private final String displayName;

    public UserAccount(String username, String displayName) {
        this.username = username;
        this.displayName = displayName;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }
}
