/*
 * Reads help-sheet data from IntercomSheetSharedPref to decide whether a banner applies to a free
 * user, supplies the banner's card detail and title key, and binds that card onto views. A
 * separate filter drops CTA options whose minute-of-day window excludes the current time. Each
 * public getter delegates to a VisibleForTesting variant that takes the preference as a parameter,
 * so tests can pass their own instance.
 */
package app.midetix

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import app.config5.CardDetail
import app.config5.CtaOption
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.intercom.bottom_sheet.data.IntercomSheetSharedPref
import com.obvivio.basic.utils.Profile

object MideTixHelper {

    /**
     * Animates linearly over 200 ms to the given absolute vertical offset; height is the target
     * translation, not an amount added to the current one.
     */
    fun animateTranslationY(view: View, height: Int) {
        view.animate().translationY(height.toFloat())
            .setInterpolator(LinearInterpolator())?.duration = 200
    }

    /**
     * Takes the current minute of day from DateUtils2 as the cut-off and mutates the list it is
     * given.
     */
    fun filterForNow(list: MutableList<CtaOption>): MutableList<CtaOption> {
        val totalMinutes = DateUtils2.getTotalMinutes(DateUtils2.getCalendar())
        return filterByTime(list, totalMinutes)
    }

    // Removes, in place, the options whose time-of-day window does not contain the given minute of day
    @VisibleForTesting
    fun filterByTime(list: MutableList<CtaOption>, currentTime: Int): MutableList<CtaOption> {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val option = iterator.next()
            val start = option.timeEnable
            val end = option.timeDisable
            // Options missing either bound are kept, and both bounds are inclusive: with a window
            // of 540..600, minute 600 keeps the option and minute 601 removes it.
            if (start != null && end != null && (start > currentTime || currentTime > end)) {
                iterator.remove()
            }
        }
        return list
    }

    fun getBannerData(): CardDetail {
        return getBannerDataFrom(IntercomSheetSharedPref.getInstance())
    }

    @VisibleForTesting
    fun getBannerDataFrom(pref: IntercomSheetSharedPref): CardDetail {
        // Returns an empty CardDetail when no help data or card is stored, so callers never
        // receive null.
        return pref.getHelpData()?.cardDetailData ?: CardDetail()
    }

    fun getBannerKey(): String? {
        return getBannerKeyFrom(IntercomSheetSharedPref.getInstance())
    }

    @VisibleForTesting
    fun getBannerKeyFrom(pref: IntercomSheetSharedPref): String? {
        return pref.getHelpData()?.toolBarData?.title
    }

    fun shouldShow(type: Int): Boolean {
        val pref = IntercomSheetSharedPref.getInstance()
        // The bottom-sheet switch is checked first, so the profile is not read when the switch is
        // off.
        if (!pref.isBottomSheetEnabled()) {
            return false
        }
        // The !! throws if the app has no profile loaded.
        val profile = ObvivioApp.getInstance().profile!!
        return isEligibleForType(pref, type, profile)
    }

    @VisibleForTesting
    fun isEligibleForType(pref: IntercomSheetSharedPref, type: Int, profile: Profile): Boolean {
        // Paid or premium users are excluded, and missing help data or a missing type list yields
        // false.
        return !profile.isPaidUser && !profile.isPremiumUser && pref.getHelpData()?.ctaTypes?.contains(type) == true
    }

    fun bindBanner(
        context: Context,
        bannerData: CardDetail,
        titleTv: TextView,
        subTv: TextView,
        thumbIv: ImageView,
        bgView: View,
    ) {
        // Each field is applied only when present, so a view keeps its previous content when its
        // value is missing.
        bannerData.title?.let {
            titleTv.text = it
        }
        bannerData.subtitle?.let {
            subTv.text = it
        }
        bannerData.imgUrl?.let {
            ImageLoader2.loadImage(context, it, thumbIv, R.drawable.imagePlaceholder)
        }
        bannerData.bgColor?.let {
            // An unparsable colour string is reported, and the background is left unchanged.
            try {
                bgView.setBackgroundColor(Color.parseColor(it))
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }
}
