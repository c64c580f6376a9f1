/*
 * Turns incoming URIs into Deeplink values and acts on them. A login host with a server query
 * parameter becomes an https URL, and a callback host becomes a link with an empty parameter. Only
 * login links lead to an action: a dialog asks the user to add that server.
 */
package com.pg.deeplinking;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.config.LoginServerManager;

public class DeeplinkManager {
    /**
     * This instance is built when the class loads, and the fields below call
     * SalesforceSDKManager.getInstance at that point, so the SDK must already be initialized.
     */
    public static DeeplinkManager shared = new DeeplinkManager();
    private SalesforceSDKManager sdkManager = SalesforceSDKManager.getInstance();

    private LoginServerManager loginServerManager = sdkManager.getLoginServerManager();
    private UserAccountManager accountManager = sdkManager.getUserAccountManager();

    private DeeplinkManager() {
    }

    public Deeplink resolveDeeplink(Uri data) {
        if (data.getHost().equals("login")) {
            String server = data.getQueryParameter("server");
            if (server != null) {
                return new Deeplink(DeeplinkType.login, "https://" + server);
            }
        } else if (data.getHost().equals("callback")) {
            return new Deeplink(DeeplinkType.callback, "");
        }
        // Null is returned for unknown hosts and for login links with no server parameter, so
        // callers must check for it.
        return null;
    }

    public void handleDeeplink(Deeplink deeplink, final Activity activity) {
        switch (deeplink.type) {
            case login:
                this.handleServerChange(deeplink, activity);
                break;
            // Callback links and any other type do nothing here.
            default:
                break;
        }
    }

    void handleServerChange(final Deeplink deeplink, final Activity activity) {
        // The account is read before the dialog shows, so the logout decision uses the account
        // that is current at that moment.
        final Account currentAccount = accountManager.getCurrentAccount();

        // The link's server is added only when the user accepts it, shown in the title.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(deeplink.parameter)
                .setMessage(com.pg.R.string.new_domain_configuration)
                .setPositiveButton(com.pg.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Adding is skipped when the URL already matches a known server, so
                        // repeated links do not create duplicate entries.
                        if (null == loginServerManager.getLoginServerFromURL(deeplink.parameter)) {
                            loginServerManager.addCustomLoginServer(deeplink.parameter, deeplink.parameter);
                        }
                        // Only a signed-in account is logged out; with no account, the server is
                        // just added.
                        if (currentAccount != null) {
                            sdkManager.logout(activity);
                        }
                    }
                })
                .setNegativeButton(com.pg.R.string.no, new DialogInterface.OnClickListener() {
                    // Declining closes the dialog and changes nothing.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }
}
