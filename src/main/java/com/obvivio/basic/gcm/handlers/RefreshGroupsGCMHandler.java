/*
 * Starts a group sync when a "fetch_groups" push arrives for a signed-in user. A data payload
 * calls syncNow with a request built from true plus a second true argument. Any other push goes
 * through sync with a request built from false.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.sync.GroupSyncManager;

public class RefreshGroupsGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getType() {
        return "fetch_groups";
    }

    @Override
    public void performAction(Context context, Bundle bundle, boolean isDataPayload) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()){
            return;
        }


        if(isDataPayload) {
            GroupSyncManager.getInstance().syncNow(new GroupSyncManager.SyncRequest(true), true);
        } else {
            GroupSyncManager.getInstance().sync(new GroupSyncManager.SyncRequest(false));
        }
    }


}
