/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.smartstore.store;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Soups of JSON records; each record gets its _soupEntryId when it is created.
 */
public class SmartStore {
    public static final String SOUP_ENTRY_ID = "_soupEntryId";

    private final Map<String, List<JSONObject>> soups = new HashMap<>();
    private long nextSoupEntryId = 1;

    public JSONObject create(String soupName, JSONObject soupElt) throws JSONException {
        soupElt.put(SOUP_ENTRY_ID, nextSoupEntryId++);
        soups.computeIfAbsent(soupName, name -> new ArrayList<>()).add(soupElt);
        return soupElt;
    }

    /**
     * All the records of the soup.
     */
    public List<JSONObject> query(String soupName) {
        return new ArrayList<>(soups.getOrDefault(soupName, new ArrayList<>()));
    }

    public void delete(String soupName, Long... soupEntryIds) {
        List<Long> ids = Arrays.asList(soupEntryIds);
        List<JSONObject> records = soups.get(soupName);
        if (records != null) {
            records.removeIf(record -> ids.contains(record.optLong(SOUP_ENTRY_ID)));
        }
    }
}
