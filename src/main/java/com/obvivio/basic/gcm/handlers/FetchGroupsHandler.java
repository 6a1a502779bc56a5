/*
 * Handles the "fetch_groups" push by requesting a group sync for a signed-in user, choosing the
 * request style from the boolean flag it receives.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import app.sync2.GroupSyncController;
import com.obvivio.basic.ObvivioApp;

public class FetchGroupsHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "fetch_groups";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // A true flag sends GroupSyncRequest(true) through requestOrQueue with queuing enabled; a
        // false flag sends GroupSyncRequest(false) through plain request.
        if (isFixChecked) {
            GroupSyncController.getInstance().requestOrQueue(new GroupSyncController.GroupSyncRequest(true), true);
        } else {
            GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
        }
    }

}
