/*
 * Handles a "show_corp_join" push for a signed-in user by storing the bundle's url as the next URL
 * and setting a show-corp-join preference from it.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.persistence.AppConfigPrefs;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PrefUtil;

public class ShowCorpJoinGcmHandler extends AbstractNonNotificationHandler {

    @Override
    public String getType() {
        return "show_corp_join";
    }

    @Override
    public void performAction(Context context, Bundle bundle, boolean isDataPayload) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn())
            return;

        try {
            String url = bundle.getString("url", null);
            PrefUtil.instance().setNextUrl(url);
            // The flag follows the URL: a missing or empty url stores false and any non-empty one
            // stores true. Exceptions from either preference write are logged.
            boolean showOrganisation = !ObvivioUtils.isEmpty(url);
            AppConfigPrefs.getInstance().setShowCorpJoin(showOrganisation).applyChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

}
