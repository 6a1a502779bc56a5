package com.obvivio.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The Verdant challenge screen hears that the user's challenges were fetched: joined, shown once it is waited for. */
class FloraChallengeReceiver extends BroadcastReceiver {

    private final FloraCampaignConfirmationActivity screen;

    FloraChallengeReceiver(FloraCampaignConfirmationActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        screen.challengeJoined = true;
        if (screen.updatePending) screen.showJoinedState();
    }
}
