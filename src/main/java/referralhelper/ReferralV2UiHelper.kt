package referralhelper

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.basic.referral.models.LearnMoreAboutReferrals
import com.obvivio.basic.referral.models.ReferralData

/** Texts and styles of the referral screen that depend on its data. */
object ReferralV2UiHelper {

    /** The toolbar's "apply code" action: toolbar colours as the bar scrolls; faded once a code is applied. */
    fun styleApplyCodeView(context: Context, view: TextView, isScrolled: Boolean, isApplied: Boolean) {
        val color = if (isScrolled) R.color.toolbarIconCollapsed else R.color.toolbarIconExpanded
        view.setTextColor(ContextCompat.getColor(context, color))
        view.setTypeface(null, Typeface.BOLD)
        view.alpha = if (isApplied) 0.5f else 1f
    }

    /** The header's title: the data's main text, else the default. */
    fun getReferralTitle(context: Context, referralData: ReferralData): CharSequence =
        referralData.data?.mainText?.takeIf { it.isNotBlank() } ?: context.getString(R.string.referralDefaultTitle)

    /** Learn more shows only with both a title and a link. */
    fun shouldShowLearnMore(learnMore: LearnMoreAboutReferrals?): Boolean =
        !learnMore?.title.isNullOrBlank() && !learnMore?.cta.isNullOrBlank()
}
