/*
 * Fetches and saves challenges on the fetch_challenges command. It implements GCMHandler directly,
 * so only the sign-in check applies and there is no version check.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler;
import com.obvivio.basic.utils.ChallengeUtil;

public class FetchChallengesGcmHandler implements GCMHandler {

    @Override
    public String getCommandName() {
        return "fetch_challenges";
    }

    @Override
    public void handle(Context context, Bundle data) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // The bundle's contents are ignored.
        ChallengeUtil.fetchAndSaveChallenges(context);
    }
}
