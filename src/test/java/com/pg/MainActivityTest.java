/*
 * Exercises MainActivity under Robolectric: how it launches with or without a signed-in user,
 * which orientation it requests, how it handles deeplinks, how it detects HMS, and the update
 * dialog its Distribute listener builds. Each test launches the activity through start, which runs
 * the full create-to-resume cycle, so dialogs and toasts are already visible when it returns. The
 * current user and the login server list live in the Salesforce SDK singletons, so they carry
 * across repeated starts within a test. signOut clears the user after every test, and click drains
 * the main looper so that work posted by a button has run before the asserts.
 */
package com.pg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.microsoft.appcenter.distribute.Distribute;
import com.microsoft.appcenter.distribute.DistributeListener;
import com.microsoft.appcenter.distribute.ReleaseDetails;
import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.config.LoginServerManager;
import com.salesforce.androidsdk.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A null deeplink gives a plain ACTION_MAIN launch; anything else gives an ACTION_VIEW intent
     * carrying the parsed URI. setup() runs create, start and resume, so the deeplink has been
     * handled before the activity is returned; ModulesTest also uses this helper.
     */
    static MainActivity start(String deeplink) {
        Intent intent = deeplink == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Makes a fresh account the current user, so a test can then check whether a deeplink logs
     * that user out or keeps them.
     */
    static void signIn() {
        UserAccountManager.getInstance().switchToUser(new UserAccount("jane@example.com", "Jane Doe"));
    }

    private static LoginServerManager servers() {
        return SalesforceSDKManager.getInstance().getLoginServerManager();
    }

    /**
     * Idling the main looper after the click runs anything the button handler posted; without it,
     * the logout or the server change would not yet be visible to the asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clearing the user here stops a sign-in made by one test from leaking into the next one
     * through the shared account manager.
     */
    @After
    public void signOut() {
        UserAccountManager.getInstance().switchToUser(null);
    }

    @Test
    public void startsPgBehindTheSignIn() {
        MainActivity activity = start(null);
        assertTrue(activity.getApplication() instanceof MainApplication);
        assertEquals("PG", activity.getMainComponentName());
        // With no user signed in, launching is expected to start the SDK's LoginActivity next.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
    }

    /**
     * The sw600dp qualifier gives a smallest width of 600dp, which the activity should treat as a
     * tablet; the default phone configuration below leaves the orientation UNSPECIFIED.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletLocksToLandscape() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, start(null).getRequestedOrientation());
    }

    @Test
    public void phoneKeepsItsOrientation() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, start(null).getRequestedOrientation());
    }

    @Test
    public void loginDeeplinkAddsTheServerOnceTheUserAcceptsItAndLogsOut() {
        signIn();
        MainActivity activity = start("retailx://login?server=eu.example.com");
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://eu.example.com", shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.new_domain_configuration), shadowOf(dialog).getMessage());
        assertNull(servers().getLoginServerFromURL("https://eu.example.com"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNull(UserAccountManager.getInstance().getCurrentUser());

        start("retailx://login?server=eu.example.com");
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, servers().getLoginServers().stream()
                .filter(server -> server.url.equals("https://eu.example.com")).count());
        assertEquals("https://eu.example.com", servers().getSelectedLoginServer().url);
    }

    @Test
    public void loginDeeplinkDeclinedAddsNothingAndKeepsTheUser() {
        // The link is declined once while signed out and once while signed in; in both cases the
        // negative button must keep the user and add no server.
        start("retailx://login?server=us.example.com");
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        signIn();
        start("retailx://login?server=us.example.com");
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Jane Doe", UserAccountManager.getInstance().getCurrentUser().getDisplayName());
        assertNull(servers().getLoginServerFromURL("https://us.example.com"));
    }

    @Test
    public void callbackDeeplinkChangesNothing() {
        // The server count taken before the launch lets the test prove that a callback link adds
        // nothing, and shows no toast and no dialog.
        int listed = servers().getLoginServers().size();
        start("retailx://callback");
        assertNull(ShadowToast.getLatestToast());
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
        assertEquals(listed, servers().getLoginServers().size());
    }

    @Test
    public void deeplinkThatResolvesToNothingShowsTheInvalidToast() {
        // A login link without a server, and an unknown host that does carry a server, both expect
        // the invalid toast. The reset stops the previous link's toast from counting, and the link
        // is the assert message so a failure names it.
        for (String link : new String[] {"retailx://login", "retailx://settings?server=x.example.com"}) {
            ShadowToast.reset();
            MainActivity activity = start(link);
            assertEquals(link, activity.getString(R.string.invalid_deeplink), ShadowToast.getTextOfLatestToast());
        }
        assertNull(servers().getLoginServerFromURL("https://x.example.com"));
    }

    @Test
    public void hmsIsAvailableOnlyWithHmsCore() {
        MainActivity activity = start(null);
        // A null context and a device without the com.huawei.hwid package both report false; once
        // that package is installed in Robolectric's package manager, the check reports true.
        assertFalse(MainActivity.isHmsAvailable(null));
        assertFalse(MainActivity.isHmsAvailable(activity));
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        shadowOf(activity.getPackageManager()).installPackage(hmsCore);
        assertTrue(MainActivity.isHmsAvailable(activity));
    }

    /** A release as the Distribute SDK hands it on; the AppCenter server cannot be had. */
    private static ReleaseDetails release(boolean mandatory) {
        // Fixed version and notes let the test match the dialog's title and message exactly; only
        // the mandatory flag varies.
        return new ReleaseDetails() {
            @Override
            public String getShortVersion() {
                return "1.13.0";
            }

            @Override
            public String getReleaseNotes() {
                return "Faster sync";
            }

            @Override
            public boolean isMandatoryUpdate() {
                return mandatory;
            }
        };
    }

    @Test
    public void updateDialogOffersPostponeOnlyWhenNotMandatory() throws Exception {
        MainActivity activity = start(null);
        // The listener is read from Distribute's private mListener field on its singleton, so the
        // test can call onReleaseAvailable directly and check that the app registered its own
        // listener type.
        Field listenerField = Distribute.class.getDeclaredField("mListener");
        listenerField.setAccessible(true);
        DistributeListener listener = (DistributeListener) listenerField.get(Distribute.getInstance());
        assertTrue(listener instanceof AppCenterDistributeListener);

        assertTrue(listener.onReleaseAvailable(activity, release(false)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 1.13.0 available!", shadowOf(dialog).getTitle());
        assertEquals("Faster sync", shadowOf(dialog).getMessage());
        // The optional release shows download and postpone buttons, and the dialog cannot be
        // dismissed by cancelling.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.appcenter_distribute_update_dialog_download),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(activity.getString(R.string.appcenter_distribute_update_dialog_postpone),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        assertTrue(listener.onReleaseAvailable(activity, release(true)));
        AlertDialog mandatory = ShadowAlertDialog.getLatestAlertDialog();
        // A mandatory release hides the postpone button (GONE) and stays uncancelable, so
        // downloading is the only way forward.
        assertEquals(View.GONE, mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(mandatory).isCancelable());
    }
}
