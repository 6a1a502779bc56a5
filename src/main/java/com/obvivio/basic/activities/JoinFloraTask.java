package com.obvivio.basic.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.obvivio.basic.utils.UserPreferences;

/**
 * Joins the user to the Verdant challenge: the applying dialog shows, the joined flag is saved in the user's
 * preferences, then the screen shows the joined state.
 */
class JoinFloraTask extends AsyncTask<Void, Void, Void> {

    private final UserPreferences userPreferences;
    private final FloraCampaignConfirmationActivity screen;

    JoinFloraTask(Context context, UserPreferences userPreferences, FloraCampaignConfirmationActivity screen) {
        this.userPreferences = userPreferences;
        this.screen = screen;
    }

    @Override
    protected void onPreExecute() {
        screen.showApplyingDialog();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        userPreferences.setFloraChallengeJoined(true).commit();
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        screen.challengeJoined = true;
        screen.updatePending = true;
        screen.showJoinedState();
    }
}
