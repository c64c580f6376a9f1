/*
 * Stand-in for the Salesforce Mobile SDK (sign-in, login servers, SmartStore, MobileSync), which is
 * not served here and syncs against a Salesforce server that cannot be had: the members this app
 * calls, kept in memory for the life of the process.
 */
package com.salesforce.androidsdk.config;

import java.util.ArrayList;
import java.util.List;

public class LoginServerManager {
    private final List<LoginServer> loginServers = new ArrayList<>();
    private LoginServer selectedServer;

    /**
     * The listed server with that URL, or null.
     */
    public LoginServer getLoginServerFromURL(String url) {
        for (LoginServer server : loginServers) {
            if (server.url.equals(url)) {
                return server;
            }
        }
        return null;
    }

    /**
     * Lists the server and selects it.
     */
    public void addCustomLoginServer(String name, String url) {
        selectedServer = new LoginServer(name, url, true);
        loginServers.add(selectedServer);
    }

    public LoginServer getSelectedLoginServer() {
        return selectedServer;
    }

    public List<LoginServer> getLoginServers() {
        return loginServers;
    }

    public static class LoginServer {
        public final String name;
        public final String url;
        public final boolean isCustom;

        public LoginServer(String name, String url, boolean isCustom) {
            this.name = name;
            this.url = url;
            this.isCustom = isCustom;
        }
    }
}
