/*
 * Reacts to an expert-message push from a signed-in user by fetching all expert messages again.
 * The bundle must contain a "username" key, but only its presence is checked and its value is
 * never read.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ExpertMessageUtils;

public class ExpertMessageHandler extends VersionGatedBundleHandler {

    private final String logTag = getClass().getSimpleName();

    @Override
    public String getName() {
        return "expert_message";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle params, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        AppLogger.debug(logTag, "::Expert message syc gcm handler with bundle::" + params);
        if (params.containsKey("username")) {
            ExpertMessageUtils.fetchAllExpertsMessages(context);
        } else {
            // A bundle without the key is reported as an error. With debug logging on, the
            // exception is thrown so the problem shows at once; otherwise it is only sent to the
            // crash reporter and the method returns normally.
            NullPointerException e = new NullPointerException("GCM message should send param expertusername as \"username\" : <username>");
            if (AppLogger.isDebugEnabled()) {
                throw e;
            } else {
                CrashReporter.logException(e);
            }
        }
    }
}
