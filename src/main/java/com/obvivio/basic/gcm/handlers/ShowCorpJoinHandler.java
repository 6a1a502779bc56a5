/*
 * Records a corporate join URL from the push bundle for a signed-in user and derives from it
 * whether the corporate join prompt is shown.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.persistence.AppConfigPreference;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;

public class ShowCorpJoinHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "show_corp_join";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        try {
            String nextUrl = bundle.getString("url", null);
            // The URL is saved even when it is missing, so a push without "url" stores null and
            // sets the show flag to false. Both writes sit in one try, so a failure only reaches
            // the crash reporter.
            PrefUtil.instance().setNextUrl(nextUrl);

            boolean show = !ObvivioUtils.isEmpty(nextUrl);

            AppConfigPreference.getInstance().setShowCorpJoin(show).applyChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
