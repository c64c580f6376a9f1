/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.mobilesync.config;

import android.content.Context;
import android.util.Log;

import com.salesforce.androidsdk.mobilesync.manager.SyncManager;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Syncs read from a raw resource: {"syncs":[{"syncName","syncType","soupName","target","options"}]}.
 */
public class SyncsConfig {
    private JSONArray syncConfigs;

    public SyncsConfig(Context ctx, int resourceId) {
        try (InputStream in = ctx.getResources().openRawResource(resourceId)) {
            syncConfigs = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray("syncs");
        } catch (IOException | JSONException e) {
            Log.e("SyncsConfig", "Unreadable syncs config", e);
        }
    }

    public boolean hasSyncs() {
        return syncConfigs != null && syncConfigs.length() > 0;
    }

    /**
     * Records each sync in the store under its name, unless the store already holds it.
     */
    public void createSyncs(SmartStore store) {
        SyncManager syncManager = SyncManager.getInstance(null, null, store);
        for (int i = 0; i < syncConfigs.length(); i++) {
            JSONObject syncConfig = syncConfigs.optJSONObject(i);
            if (!syncManager.hasSyncWithName(syncConfig.optString("syncName"))) {
                try {
                    store.create(SyncManager.SYNCS_SOUP, new JSONObject(syncConfig.toString()));
                } catch (JSONException e) {
                    Log.e("SyncsConfig", "Sync not created", e);
                }
            }
        }
    }
}
