/*
 * Static helpers for a dashboard screen: checking whether the shown fragment is of another class,
 * filling a help TextView from content built by HelpContentFactory, choosing a title, acting on a
 * help tap, and sending an analytics event. bindHelpView stores a tag on the TextView that
 * openPlansOrLink later reads, so binding must happen before a tap for the link to be used.
 * getZenroViaTitle and trackZenroVia both branch first on the same FaPreference check.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obvivio.base.BaseApplication
import com.obvivio.base.ViewTags
import com.obvivio.base.support_utils.HelpContentFactory
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.intercom.bottom_sheet.presenter.IntercomSheetActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.fa.FaPreference
import kotlin.jvm.JvmStatic

class DashboardActivityHelper {

    companion object {

        @JvmStatic
        fun isDifferentFragment(currentFragment: Fragment?, expectedClass: Class<*>): Boolean {
            // A null fragment yields false, and the exact runtime class is compared, so a subclass
            // of expectedClass counts as different.
            return currentFragment != null && currentFragment.javaClass != expectedClass
        }

        @JvmStatic
        fun bindHelpView(context: Context, helpTv: TextView) {
            // 24 dp converted to pixels, passed to the image loader as the padding for the end
            // drawable.
            val drawableEndPadding = BaseObviVioUtils.dpToPx(24)

            val helpContent = HelpContentFactory.create(context)

            val drawable = ContextCompat.getDrawable(context, helpContent.drawableRes)

            // openPlansOrLink reads this tag back as the URL to open.
            helpTv.setTag(ViewTags.HELP_LINK_TAG_ID, helpContent.tag)
            helpTv.text = helpContent.text

            BaseImageLoader.loadTextViewDrawable(
                context, helpContent.imageUrl, drawableEndPadding, helpTv, drawable
            )
        }

        @JvmStatic
        fun getZenroViaTitle(zenroViaTitle: CharSequence, faPreference: FaPreference): CharSequence {
            // When this flag is on, an empty title replaces the given one.
            return if (faPreference.shouldShowFenvaTorTitle()) {
                ""
            } else {
                zenroViaTitle
            }
        }

        @JvmStatic
        fun openPlansOrLink(context: Context, view: TextView) {
            // A missing tag or one that is not a String becomes null through the safe cast.
            val url = view.getTag(ViewTags.HELP_LINK_TAG_ID) as? String

            // A null or empty URL falls back to the Intercom sheet with the arguments 3 and
            // "plans".
            if (url.isNullOrEmpty()) {
                IntercomSheetActivity.open(
                    context,
                    3,
                    "plans"
                )
            } else {
                BaseApplication.getInstance().openLink(context, url, null)
            }
        }

        /**
         * Sends the coach tab event for whichever coach tab variant is enabled
         */
        @JvmStatic
        fun trackZenroVia(hmePref: HmePref, faPreference: FaPreference) {
            // This check wins: with both flags set, only the FenvaTor event is sent, and with
            // neither set, no event is sent.
            if (faPreference.shouldShowFenvaTorTitle()) {
                CleverTapUtils.sendEventForFenvaTor("coach_tab_v3")
            } else if (hmePref.shouldShowZenroViaTitle()) {
                CleverTapUtils.sendEventForZenroViaV2("coach_tab")
            }
        }
    }
}
