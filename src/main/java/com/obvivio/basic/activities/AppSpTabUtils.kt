package com.obvivio.basic.activities

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.persistence.AppConfigPreference

/**
 * The dashboard's plan (second) tab title.
 */
object AppSpTabUtils {

    /**
     * While the pro plan tab is enabled and shown, its config's tab name (when it has one) is the
     * title; otherwise [title] is kept.
     */
    @JvmStatic
    fun formatTabTitle(title: CharSequence, flags: FeatureFlagPreferences): CharSequence {
        if (flags.isProPlanTabEnabled() && flags.shouldShowProPlanTab()) {
            val tabName = AppConfigPreference.getInstance().exProPlanTabConfig?.tabName
            if (!tabName.isNullOrBlank()) return tabName
        }
        return title
    }
}
