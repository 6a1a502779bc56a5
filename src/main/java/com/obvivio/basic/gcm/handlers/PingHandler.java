/*
 * Answers a "ping" push from a signed-in user by enqueueing an uninstall-ping job with its flag
 * set to true. Being a plain BundleHandler, it does its work in handle and reads nothing from the
 * bundle.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.BundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.UninstallPingJobIntentService;

public class PingHandler implements BundleHandler {
    @Override
    public String getName() {
        return "ping";
    }

    @Override
    public void handle(Context context, Bundle bundle) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        UninstallPingJobIntentService.enqueuePing(context, true);
    }
}
