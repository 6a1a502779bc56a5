/*
 * Filters incoming bundles by app version code and passes the matching ones to the subclass's
 * dispatchBundle, together with a force_refresh flag.
 */
package app.notify;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.BundleUtils;

public abstract class VersionGatedBundleHandler implements BundleHandler {

    @Override
    public void handle(Context context, Bundle bundle) {
        // A null bundle is dropped silently.
        if (bundle == null) {
            return;
        }
        // parseBoolean gives true only for "true" in any letter case; a missing key yields false.
        boolean isForceRefresh = Boolean.parseBoolean(bundle.getString("force_refresh"));
        if (!bundle.containsKey("vc")) {
            dispatchBundle(context, bundle, isForceRefresh);
            return;
        }

        int currentVersionCode = ObvivioApp.getInstance().getVersionCode();
        // Throws NumberFormatException if "vc" is not a decimal integer.
        int versionCodeInNotification = Integer.parseInt(bundle.getString("vc"));
        if (bundle.containsKey("vc_qualifier")) {
            // For app version 120 and vc "120", only "equal" and the no-qualifier rule dispatch;
            // unknown qualifiers never dispatch.
            String qualifier = BundleUtils.getString(bundle, "vc_qualifier", "equal");
            if (qualifier.equals("equal")
                    && currentVersionCode == versionCodeInNotification) {
                dispatchBundle(context, bundle, isForceRefresh);
            } else if (qualifier.equals("below")
                    && currentVersionCode < versionCodeInNotification) {
                dispatchBundle(context, bundle, isForceRefresh);
            } else if (qualifier.equals("above")
                    && currentVersionCode > versionCodeInNotification) {
                dispatchBundle(context, bundle, isForceRefresh);
            }
        } else if (currentVersionCode >= versionCodeInNotification) {
            // Without a qualifier, dispatch for the given version code or newer
            dispatchBundle(context, bundle, isForceRefresh);
        }
    }

    protected abstract void dispatchBundle(Context context, Bundle bundle, boolean isForceRefresh);

}
