/*
 * Collects app settings when the object is built. It reads two key strings from the manifest
 * meta-data, then runs a background fetch and waits for its JSON result, copying the URI scheme
 * object and the app link list into fields. All of this runs in the constructor, so the caller's
 * thread waits on the fetch for up to 2500 ms. On failure or timeout, uriSchemeJson stays null,
 * appLinks stays empty and fetchSucceeded stays false.
 */
package app.branch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import io.branch.referral.Defines;
import io.branch.referral.e_2;
import io.branch.referral.h;
import io.branch.referral.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

class BranchAppInfo {
    private final String liveBranchKey;
    private final String testBranchKey;
    final String packageName;
    JSONObject uriSchemeJson;
    final List<String> appLinks = new ArrayList<>();
    boolean fetchSucceeded = false;

    public BranchAppInfo(Context context) {
        this.packageName = context.getPackageName();
        String live = null;
        String test = null;

        // A missing package or meta-data block leaves both keys null rather than failing
        // construction.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                live = info.metaData.getString("io.branch.sdk.BranchKey");
                test = info.metaData.getString("io.branch.sdk.BranchKey.test");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.liveBranchKey = live;
        this.testBranchKey = test;
        this.loadAppInfo(context);
    }

    private void loadAppInfo(Context context) {
        JSONObject appInfo = null;

        try {
            AppInfoFetchTask task = new AppInfoFetchTask();
            // Waits at most 2500 ms, and a timeout or any other exception skips the flag below.
            // The flag is still set when the fetch returns null.
            appInfo = task.a(context).get(2500L, TimeUnit.MILLISECONDS);
            this.fetchSucceeded = true;
        } catch (Exception e) {
            h.a(e.getMessage());
        }

        if (appInfo != null) {
            this.uriSchemeJson = appInfo.optJSONObject(Defines.Jsonkey.URIScheme.d());
            JSONArray appLinksArray = appInfo.optJSONArray(Defines.Jsonkey.AppLinks.d());
            if (appLinksArray != null) {
                for(int i = 0; i < appLinksArray.length(); ++i) {
                    this.appLinks.add(appLinksArray.optString(i));
                }
            }
        }
    }

    private class AppInfoFetchTask extends e_2<Context, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Context... contexts) {
            // Only the first context argument is used.
            return q.c(contexts[0]);
        }
    }
}
