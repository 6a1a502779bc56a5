/*
 * Implements BundleHandler directly rather than extending VersionGatedBundleHandler, so handle is
 * its entry point. For a signed-in user it fetches challenges and saves them, ignoring the bundle
 * contents.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.BundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ChallengeUtil;

public class FetchChallengesHandler implements BundleHandler {

    @Override
    public String getName() {
        return "fetch_challenges";
    }

    @Override
    public void handle(Context context, Bundle bundle) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        ChallengeUtil.fetchAndSaveChallenges(context);
    }
}
