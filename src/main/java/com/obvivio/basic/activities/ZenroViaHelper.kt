package com.obvivio.basic.activities

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.CleverTapUtils
import support.config.SupportIconProvider

class ZenroViaHelper {

    companion object {

        /**
         * Send event for coach tab.
         * Checks feature flags and sends appropriate CleverTap event.
         */
        @JvmStatic
        fun sendZenroViaEvent(hmePref: HmePref, faPreference: FeatureFlagPreferences) {
            // The order matters: when the pro tab flag is on, only the pro tab event is sent, even
            // if isNewZenroVia is also true. If neither holds, no event is sent.
            when {
                faPreference.fenvaTorScreen -> {
                    CleverTapUtils.sendEventForFenvaTor("coach_tab_v3")
                }
                hmePref.isNewZenroVia -> {
                    CleverTapUtils.sendEventForZenroViaV2("coach_tab")
                }
            }
        }

        /**
         * Handle help click action.
         * If deeplink is available, opens it directly.
         * Otherwise, opens IntercomSheetActivity with "plans".
         */
        @JvmStatic
        fun handleHelpClick(context: Context, view: TextView) {
            // The tag is written by bindHelpText. The safe cast gives null for a missing or
            // non-String tag, so the fallback below runs.
            val deeplink = view.getTag(R.id.zenroViaHelpTag) as? String
            if (!deeplink.isNullOrEmpty()) {
                BaseApplication.getAppComponent().openDeepLink(context, deeplink, null)
            } else {
                // Both null and "" fall through to here, so an empty deeplink from the provider
                // never reaches openDeeplink.
                IntercomSheetActivity.start(context, 3, "plans")
            }
        }

        /**
         * Get coach tab title.
         * Returns empty string for fenvaTorScreen, otherwise returns the provided title.
         */
        @JvmStatic
        fun getZenroViaTitle(zenroViaTitle: CharSequence, faPreference: FeatureFlagPreferences): CharSequence {
            // For the pro tab the title is hidden by returning an empty sequence, not null, so
            // callers can assign the result straight to a view.
            return if (faPreference.fenvaTorScreen) "" else zenroViaTitle
        }

        /**
         * Bind help text view with its deeplink tag, text and drawable.
         * Sets the text and loads the drawable image for the help text view.
         */
        @JvmStatic
        fun bindHelpText(context: Context, helpTv: TextView) {
            val iconSize = AppUtils2.dpToPx(24)

            val supportChatData = SupportIconProvider.getSupportChatData(context)

            val drawable = ContextCompat.getDrawable(context, supportChatData.iconRes)

            // The deeplink is stored on the view itself so handleHelpClick can read it back later
            // without calling the provider again.
            helpTv.setTag(R.id.zenroViaHelpTag, supportChatData.deeplink)
            helpTv.text = supportChatData.displayText


            // The resource drawable goes in next to the icon URL. 24dp is converted to pixels
            // first, so the size follows screen density, e.g. 72px at 3x.
            ImageLoader2.loadTextViewDrawable(
                context, supportChatData.iconUrl,
                iconSize, helpTv, drawable
            )
        }

        /**
         * Check if the current fragment instance is not of the expected type.
         */
        @JvmStatic
        fun isNotExpectedFragment(currentFragment: Fragment?, expectedClass: Class<*>): Boolean {
            // Null counts as "not unexpected", so callers get false when there is no fragment.
            // Class equality is exact, so a subclass of expectedClass still returns true.
            return currentFragment != null && currentFragment.javaClass != expectedClass
        }
    }
}
