package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.BundleHandler;

import com.obvivio.basic.services.RefreshEverythingJobIntentService;

/**
 * The push that asks the app to refresh everything it holds for the user (the first handler the
 * executor registers): the refresh runs in the background through RefreshEverythingJobIntentService.
 */
public class ActionGcmHandler implements BundleHandler {

    @Override
    public String getName() {
        return "refresh_everything";
    }

    @Override
    public void handle(Context context, Bundle bundle) {
        RefreshEverythingJobIntentService.runRefreshEverything(context);
    }
}
