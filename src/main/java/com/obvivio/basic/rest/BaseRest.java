/*
 * Static accessors for the REST classes that return the app version code and the current profile's
 * username and API key, read from the ObvivioApp singleton on each call.
 */
package com.obvivio.basic.rest;

import com.obvivio.basic.ObvivioApp;

public class BaseRest {
    public static int getAppVc() {
        ObvivioApp mObvivioApp = ObvivioApp.getInstance();
        return mObvivioApp.getVersionCode();
    }

    public static String getUsername() {
        return ObvivioApp.getInstance().getProfile().getUsername();
    }

    public static String getApiKey() {
        return ObvivioApp.getInstance().getProfile().getApiKey();
    }
}
