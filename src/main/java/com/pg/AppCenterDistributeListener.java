package com.pg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.microsoft.appcenter.distribute.Distribute;
import com.microsoft.appcenter.distribute.DistributeListener;
import com.microsoft.appcenter.distribute.ReleaseDetails;
import com.microsoft.appcenter.distribute.UpdateAction;

/**
 *  Distribute listener that shows a custom dialog when
 *  new updates have been released.
 */
public class AppCenterDistributeListener implements DistributeListener {
    /**
     * Called by the Distribute SDK with the activity that hosts the dialog, so the dialog lives in
     * that activity's window.
     */
    @Override
    public boolean onReleaseAvailable(Activity activity, ReleaseDetails releaseDetails) {
        // Look at releaseDetails public methods to get version information, release notes text or release notes URL
        String versionName = releaseDetails.getShortVersion();
        String releaseNotes = releaseDetails.getReleaseNotes();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The title uses the short version name, not the build number.
        builder.setTitle("Version " + versionName + " available!");
        builder.setMessage(releaseNotes);
        // When the user has made a choice, we must notify the SDK.
        // "download" button
        builder.setPositiveButton(R.string.appcenter_distribute_update_dialog_download, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // This is the only path that reports an update choice for a mandatory release.
                Distribute.notifyUpdateAction(UpdateAction.UPDATE);
            }
        });
        // A mandatory update gets only the download button. Because the dialog is also not
        // cancelable, downloading is the only way to close it.
        if (!releaseDetails.isMandatoryUpdate()) {
            builder.setNegativeButton(R.string.appcenter_distribute_update_dialog_postpone, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // "Postpone" button
                    Distribute.notifyUpdateAction(UpdateAction.POSTPONE);
                }
            });
        }
        // Start the confirmation dialog for the user.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Return true so the custom dialog is used instead of the default one.
        return true;
    }

    @Override
    public void onNoReleaseAvailable(Activity activity) {
    }
}
