package com.obvivio.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivio.basic.helpers.ExpertConnectHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The free trial onboarding's steps after activation: the profile saved (1: the experts are fetched next),
 * the experts obtained (2: activated), or the save or fetch failed (3). A step that arrives while the screen
 * is paused is kept for onResume.
 */
class ProfileSaveReceiver extends BroadcastReceiver {

    private final FreeTrialOBActivity screen;

    ProfileSaveReceiver(FreeTrialOBActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only an activation the user started (step 4 onwards) is followed.
        if (screen.pendingStep == 0) return;
        if ("com.obvivio.basic.services.ProfileSaveService.BROADCAST_PROFILE_SAVED".equals(intent.getAction())) {
            if (intent.getBooleanExtra("success", false)) {
                step(1);
                ExpertConnectHelper.syncAllocatedExperts(context.getApplicationContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ok -> { }, error -> step(3));
            } else {
                step(3);
            }
        } else if (screen.pendingStep == 1) {
            step(2);
        }
    }

    private void step(int step) {
        screen.pendingStep = step;
        if (screen.paused) {
            screen.resultPending = true;
            return;
        }
        switch (step) {
            case 1:
                screen.showFetchingExperts();
                break;
            case 2:
                screen.onActivationSucceeded();
                break;
            case 3:
                screen.onActivationFailed();
                break;
        }
    }
}
