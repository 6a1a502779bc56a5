/*
 * Queues the uninstall ping job on the ping command for a signed-in user. It implements GCMHandler
 * directly, so no version gating applies.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler;
import com.obvivio.basic.services.UninstallPingJobIntentService;

public class PingServerGCMHandler implements GCMHandler {

    @Override
    public String getCommandName() {
        return "ping";
    }

    @Override
    public void handle(Context context, Bundle data) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // The bundle is not read, and enqueue always gets true.
        UninstallPingJobIntentService.enqueue(context, true);
    }
}
