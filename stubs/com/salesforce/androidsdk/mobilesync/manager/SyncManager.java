/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.mobilesync.manager;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SyncManager {
    /**
     * The soup that holds the syncs of a store, one record each, by syncName.
     */
    public static final String SYNCS_SOUP = "syncs_soup";
    public static final String LOCAL = "__local__";

    private final SmartStore smartStore;

    private SyncManager(SmartStore smartStore) {
        this.smartStore = smartStore;
    }

    public static SyncManager getInstance(UserAccount account, String communityId, SmartStore smartStore) {
        return new SyncManager(smartStore);
    }

    public boolean hasSyncWithName(String name) {
        return getSync(name) != null;
    }

    private JSONObject getSync(String name) {
        for (JSONObject sync : smartStore.query(SYNCS_SOUP)) {
            if (name.equals(sync.optString("syncName"))) {
                return sync;
            }
        }
        return null;
    }

    /**
     * Removes the records of the sync's soup that the server no longer holds. The stand-in server
     * holds none, so every record that came from it, not marked __local__, is a ghost.
     */
    public void cleanResyncGhosts(String syncName, CleanResyncGhostsCallback callback) {
        JSONObject sync = getSync(syncName);
        if (sync == null) {
            throw new IllegalArgumentException("Sync " + syncName + " does not exist");
        }
        String soupName = sync.optString("soupName");
        List<Long> ghostIds = new ArrayList<>();
        for (JSONObject record : smartStore.query(soupName)) {
            if (!record.optBoolean(LOCAL)) {
                ghostIds.add(record.optLong(SmartStore.SOUP_ENTRY_ID));
            }
        }
        smartStore.delete(soupName, ghostIds.toArray(new Long[0]));
        callback.onSuccess(ghostIds.size());
    }

    public interface CleanResyncGhostsCallback {
        void onSuccess(int numRecords);

        void onError(Exception e);
    }
}
