/*
 * Builds the tap action for a "view" push: a VIEW intent for the bundle's appUrl, or the app's
 * store page when appUrl is absent. A "vc" value in the bundle limits this to installs whose
 * version code is lower.
 */
package com.obvivio.basic.gcm.handlers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNotificationGCMHandler;
import com.obvivio.basic.utils.BundleUtils;

public class UrlNotificationGCMHandler extends AbstractNotificationGCMHandler {

    @Override
    public String getType() {
        return "view";
    }

    @Override
    public PendingIntent getContentIntent(Context context, Bundle bundle) {

        // NEW_TASK lets the view intent start from outside an activity, and NO_HISTORY keeps the
        // opened activity off the back stack once the user leaves it.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY;

        if (bundle == null) {
            return null;
        }

        // skip when the installed version is already at or above the advertised one
        if (bundle.containsKey("vc")) {
            // With version code 120 installed, vc "118" or "120" returns null, while vc "125"
            // builds the intent. A non-numeric vc makes parseInt throw NumberFormatException out
            // of this method.
            int versionCode = Integer.parseInt(bundle.getString("vc"));
            if (ObvivioApp.getInstance().getVersionCode() >= versionCode) {
                return null;
            }
        }

        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        webIntent.setData(Uri.parse(BundleUtils.getString(bundle, "appUrl", "market://details?id=com.obvivio.basic")));
        webIntent.setFlags(flags);

        return PendingIntent.getActivity(context, 0, webIntent, BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag());

    }
}
