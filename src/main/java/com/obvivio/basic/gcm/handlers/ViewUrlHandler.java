/*
 * Builds the tap action for a "view" notification: an ACTION_VIEW intent for a URL taken from the
 * bundle, opened in a new task without history.
 */
package com.obvivio.basic.gcm.handlers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.notify.NotificationBundleHandler;

import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.BundleUtils;

public class ViewUrlHandler extends NotificationBundleHandler {

    @Override
    public String getName() {
        return "view";
    }

    @Override
    protected PendingIntent createContentIntent(Context context, Bundle params) {
        if(params == null){
            return null;
        }
        // Skip when the installed version already meets the requested one
        if (params.containsKey("vc") && ObvivioApp.getInstance().getVersionCode() >= Integer.parseInt(params.getString("vc"))) {
            return null;
        }

        // Without "appUrl", the link falls back to the store details URI for the app's own
        // package.
        String url = BundleUtils.getString(params, "appUrl", "market://details?id=com.obvivio.basic");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse(url));
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, goToMarket, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
    }
}
