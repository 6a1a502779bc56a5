/*
 * Binds a list of insight cards, each showing a header, text, an image, a colored progress bar, an
 * optional call-to-action and a nested horizontal list of follow-up links. View tags carry data
 * between binding and clicks: the card layout's tag holds the share text, and the call-to-action
 * button's tag holds its link. Sharing first captures the card as a bitmap off the main thread and
 * then requests a short link. It then hands the bitmap (or the card view itself, if capture
 * failed) and the text to a share helper. updateData swaps the whole list and rebinds every card.
 */
package ria.dailyreports.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.RiaInsightCardBinding
import app.branch2.BranchCallback
import app.schedulers.android.MainScheduler
import app.share.BranchHolder
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.ria_daily_reports.view.acivity.RiaDailyReportsActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UrlUtils
import insights.InsightCard
import io.reactivex.Single
import schedulers.IoScheduler

class InsightsAdapter(
    private val activity: RiaDailyReportsActivity,
    private var insights: List<InsightCard>
) : RecyclerView.Adapter<InsightViewHolder>() {

    private val blurMaskFilter: BlurMaskFilter = run {
        val blurRadius = activity.resources.getDimensionPixelSize(R.dimen.insight_blur_radius)
        BlurMaskFilter((blurRadius / 2.5).toFloat(), BlurMaskFilter.Blur.NORMAL)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * This one pool is shared by all cards' follow-up lists, so follow-up button holders can be
     * reused across cards instead of being inflated separately for each card.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Created once as a function reference, so every call-to-action button gets the same listener
     * instance.
     */
    private val clickListener: (View) -> Unit = ::onTrackFoodClick

    /**
     * The analytics event fires before the tag check, so it is logged even when the button carries
     * no link. The bundle marks the opened screen as reached from the daily report.
     */
    private fun onTrackFoodClick(v: View) {
        CleverTapUtils2.sendEventWithExtra("daily_reports", "user_actions", "track_food_click")
        val link = v.tag as String? ?: return

        val bundle = Bundle().apply {
            putBoolean("is_user_from_ria_daily_report", true)
        }
        UrlUtils.openStackedActivitiesOrWebView(v.context, link, "daily_reports", bundle)
    }

    /**
     * A captured bitmap is shared directly. When capture produced no bitmap, the card view itself
     * is handed to the other helper instead.
     */
    private fun shareInsightWithText(anchorView: View, bitmap: Bitmap?, shareText: String) {
        if (bitmap != null) {
            ShareUtils.shareBitmapWithText(
                activity,
                bitmap,
                shareText,
                "ria_daily_report",
                "ria_daily_report",
                null,
                null,
                false
            )
        } else {
            ShareUtils2.shareViewWithText(
                activity,
                anchorView,
                shareText,
                "ria_daily_report",
                "ria_daily_report",
                null,
                null)
        }
    }

    /**
     * Shows a non-cancelable progress dialog and then asks for a short link asynchronously. Each
     * callback dismisses the dialog first, then stops if ObvivioUtils.isFinished reports the
     * activity as finished, before building the share text.
     */
    private fun fetchShortLinkAndShare(anchorView: View, bitmap: Bitmap?) {
        activity.startProgressDialog(
            "",
            activity.getString(R.string.progress_dialog_message),
            false
        )
        // The card layout's tag was set to the insight's share text in onBindViewHolder. If that
        // tag is missing, the string template renders it as the word null.
        val shareTextAppName = anchorView.tag as? String

        BranchHolder.instance.shareInAppDashboard(
            activity,
            "ria_daily_report",
            "ria_daily_report",
            object : BranchCallback() {
                override fun onSuccess(url: String) {
                    activity.dismissProgressDialog()
                    if (ObvivioUtils.isFinished(activity)) return
                    shareInsightWithText(anchorView, bitmap, "$shareTextAppName $url")
                }

                override fun onError(message: String) {
                    activity.dismissProgressDialog()
                    if (ObvivioUtils.isFinished(activity)) return
                    // Falls back to a fixed app link when no short link could be created
                    shareInsightWithText(anchorView, bitmap, "$shareTextAppName https://links.example/app")
                }
            })
    }

    /**
     * Returns progress as a whole percentage of the goal using integer division. For example,
     * progress 7 with goal 20 gives 700 / 20 = 35. A missing or zero goal, or missing progress,
     * returns 0 rather than dividing by zero, and progress beyond the goal gives values above 100.
     */
    private fun computeProgressPercent(insight: InsightCard): Int {
        val max = insight.goal
        if (max == null || max == 0) return 0
        val progress = insight.progress ?: return 0
        return (progress * 100) / max
    }

    /**
     * Restores the button hidden in prepareAndShare. It is called from doFinally, so it runs after
     * both success and error.
     */
    private fun showCardAfterShare(holder: InsightViewHolder) {
        holder.shareButton.visibility = View.VISIBLE
    }

    /**
     * The share button is made INVISIBLE while the card is captured and made visible again when
     * the chain finishes.
     */
    private fun prepareAndShare(holder: InsightViewHolder) {
        ObvivioUtils.startProgressDialogForContext(activity,
            "",
            activity.getString(R.string.progress_dialog_message),
            false
        )
        holder.shareButton.visibility = View.INVISIBLE
        // The card is drawn to a bitmap on the computation scheduler, and the result is handled on
        // the main thread. A failed capture still goes on to share, just with a null bitmap. The
        // empty subscribe handlers only start the chain, because all the real work sits in the
        // doOn operators.
        Single.fromCallable { ShareUtils.getBitmap(holder.cardLayout) }
            .subscribeOn(IoScheduler.computation())
            .observeOn(MainScheduler.mainThread())
            .doOnSuccess { bitmap ->
                fetchShortLinkAndShare(holder.cardLayout, bitmap)
            }
            .doOnError {
                fetchShortLinkAndShare(holder.cardLayout, null)
            }
            .doFinally {
                showCardAfterShare(holder)
            }
            .subscribe({ }, { })
    }

    /**
     * Sets up everything that does not depend on position, once per holder: the shared follow-up
     * pool, the share click handler and the tinted icon beside the says text.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        val vb = RiaInsightCardBinding.inflate(inflater, parent, false)
        return InsightViewHolder(vb).apply {
            followUpsRecycler.setRecycledViewPool(recycledViewPool)
            shareButton.setOnClickListener {
                CleverTapUtils2.sendEventWithExtra("daily_reports", "user_actions", "share")
                prepareAndShare(this)
            }
            val size = activity.resources.getDimensionPixelSize(R.dimen.ria_says_icon_size)
            // mutate() gives this holder its own drawable state, so the tint does not spread to
            // other users of the same resource. setBounds is needed because
            // setCompoundDrawablesRelative does not size the drawable itself.
            ContextCompat.getDrawable(activity, R.drawable.ria_says_icon)?.mutate()?.let {
                it.setColorFilter(ContextCompat.getColor(activity, R.color.ria_says_icon_tint), PorterDuff.Mode.SRC_IN)
                it.setBounds(0, 0, size, size)
                saysText.setCompoundDrawablesRelative(it, null, null, null)
            }
        }
    }

    override fun getItemCount(): Int = insights.size

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        val insight = insights[position]
        holder.apply {
            headerText.text = HtmlUtils.fromHtml(insight.header)
            // fetchShortLinkAndShare reads this tag back as the text placed before the link.
            cardLayout.tag = insight.shareText
            saysText.text = activity.getString(R.string.assistant_says, AssistantManager.getAssistantName())
            ImageLoader2.loadImage(
                activity,
                insight.img,
                insightImage
            )
            val progressColor = ViewUtils2.getParsedColor(
                insight.progressColor,
                ContextCompat.getColor(activity, R.color.default_insight_color)
            )
            val progress = computeProgressPercent(insight)
            // Only cards with some progress show the share button. For example, a goal of 0 gives
            // 0 and hides it. INVISIBLE rather than GONE keeps the button's space in the layout.
            if (progress > 0) {
                shareButton.visibility = View.VISIBLE
            } else {
                shareButton.visibility = View.INVISIBLE
            }
            // The animated setProgress(int, boolean) overload exists only from API 24 (N), so
            // older devices set the value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(progress, true)
            } else {
                progressBar.progress = progress
            }
            progressBar.progressDrawable =
                UIUtils.getDrawableWithColorFilterForColor(progressBar.progressDrawable, progressColor)
            insightText.text = HtmlUtils.fromHtml(insight.insight)
            val cardAccentColor = ViewUtils2.getParsedColor(
                insight.accentColor,
                ContextCompat.getColor(activity, R.color.default_insight_color)
            )
            // The call-to-action is shown only when the card defines a button; otherwise GONE
            // removes its space. Its end icon is mutated before tinting, so the accent color
            // applies to this card only. Its link goes into the tag, where onTrackFoodClick reads
            // it.
            val cta = insight.button
            ctaButton.apply {
                if (cta != null) {
                    visibility = View.VISIBLE
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.cta_end_icon)?.mutate()
                    val filter = UIUtils.getDrawableWithColorFilterForColor(drawable, cardAccentColor)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, filter, null)
                    setTextColor(cardAccentColor)
                    text = cta.text
                    tag = cta.link
                    setOnClickListener(clickListener)
                } else {
                    visibility = View.GONE
                }
            }
            // A fresh FollowUpAdapter and LinearLayoutManager are set on every bind, so a recycled
            // holder never shows the previous card's follow-ups. A card without follow-ups hides
            // the list with GONE.
            val followUps = insight.followUps
            if (followUps != null) {
                val followUpAdapter = FollowUpAdapter(activity, followUps)
                followUpsRecycler.run {
                    visibility = View.VISIBLE
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    adapter = followUpAdapter
                }
            } else {
                followUpsRecycler.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces the list outright and rebinds every visible card, with no item-level diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(insights: List<InsightCard>) {
        this.insights = insights
        notifyDataSetChanged()
    }

}
