package referralitems

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.referral.models.ReferralData
import itemadapter.Item

/** Rows of the referral screen's list (ReferralV2Activity), each a small view made in code. */
private fun column(parent: ViewGroup): LinearLayout = LinearLayout(parent.context).apply {
    orientation = LinearLayout.VERTICAL
    val pad = (16 * resources.displayMetrics.density).toInt()
    setPadding(pad, pad / 2, pad, pad / 2)
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

private fun LinearLayout.text(value: CharSequence?): TextView =
    TextView(context).also { it.text = value ?: ""; addView(it) }

private fun LinearLayout.button(label: CharSequence, onClick: () -> Unit): Button =
    Button(context).also { it.text = label; it.setOnClickListener { onClick() }; addView(it) }

/** How the referral works, shown until a code is applied: the data's "how it works" text. */
class ItemCallbacks(private val referralData: ReferralData) : Item() {
    override fun createView(parent: ViewGroup): View = column(parent).apply {
        text(HtmlUtils.fromHtml(referralData.data?.howItWorks ?: referralData.data?.learnMoreText))
    }
}

/** The credits the user has earned through referrals. */
class RewardsItem(private val context: Context, private val amount: Int, private val referralData: ReferralData) : Item() {
    override fun createView(parent: ViewGroup): View = column(parent).apply {
        text(referralData.credits?.creditsTitle ?: context.getString(R.string.referralRewardsTitle))
        text(amount.toString()).id = R.id.tvReferralRewardsAmount
    }
}

/** A thin line between rows. */
class DividerItem : Item() {
    override fun createView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
        setBackgroundColor(0x1F000000)
    }
}

/**
 * The user's code with its share actions: copy, share, WhatsApp (when the data allows it) and, with contacts access,
 * invite through contacts (with how many contacts are not yet on the app).
 */
class ShareReferralItem(
    private val contactsCount: Int,
    private val referralData: ReferralData,
    private val hasContactsAccess: Boolean,
    private val onCopy: (String?) -> Unit,
    private val onShare: () -> Unit,
    private val onWhatsAppShare: () -> Unit,
    private val onInviteThroughContacts: () -> Unit
) : Item() {
    override fun createView(parent: ViewGroup): View = column(parent).apply {
        val code = referralData.data?.referralCode
        text(code?.uppercase()).id = R.id.tvReferralCode
        val res = parent.context
        button(res.getString(R.string.referralCopyCode)) { onCopy(code) }
        button(res.getString(R.string.referralShare)) { onShare() }
        if (referralData.data?.referOnWhatsapp != false) {
            button(res.getString(R.string.referralShareWhatsapp)) { onWhatsAppShare() }
        }
        if (hasContactsAccess) {
            button(res.getString(R.string.referralInviteContacts, contactsCount)) { onInviteThroughContacts() }
        }
    }
}

/** The referral offer: its share text and the credits' explanation. */
class ReferralInfoItem(private val context: Context, private val referralData: ReferralData,
                       private val hasContactsAccess: Boolean) : Item() {
    override fun createView(parent: ViewGroup): View = column(parent).apply {
        text(HtmlUtils.fromHtml(referralData.data?.shareText))
        referralData.credits?.creditsInfo?.let { text(HtmlUtils.fromHtml(it)) }
    }
}

/** A link to read more about referrals. */
class LearnMoreItem(private val title: String, private val onClickListener: View.OnClickListener) : Item() {
    override fun createView(parent: ViewGroup): View = column(parent).apply {
        text(title).setOnClickListener(onClickListener)
    }
}
