/*
 * Binds daily-report insights into RecyclerView rows and lets any row be shared as an image with
 * text. Each row shows a title, description, icon, tinted progress bar, an optional call-to-action
 * and an optional horizontal item list; all item lists draw views from one shared pool. Sharing
 * runs in order: capture the row's share content as a bitmap off the main thread, ask BranchHelper
 * for a link, then share the bitmap (or the view) with the tag text plus the link. The CTA URL and
 * the share text travel on view tags that onBindViewHolder sets and the click handlers read.
 */
package com.obvivio.basic.ria_daily_reports.view.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import az.InsightItemsAdapter
import az.InsightViewHolder

import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.BaseUiUtils as KeyboardUtils
import com.obvivio.base.utils.ViewShareUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantHelper
import com.obvivio.basic.branch.BranchHelper
import com.obvivio.basic.ria_daily_reports.view.acivity.RiaDailyReportsActivity
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UrlUtils

import d30.BranchListener

import io.reactivex.schedulers.Schedulers

import io.reactivex.Single

import mk.ItemInsightBinding

import io.reactivex.android.schedulers.AndroidSchedulers

import vy.Insight

class InsightsAdapter(context: RiaDailyReportsActivity, private var insights: List<Insight>) : RecyclerView.Adapter<InsightViewHolder>() {

    private val activity: RiaDailyReportsActivity = context
    /**
     * The radius is the blurRadius dimension divided by 2.5, so 10px gives 4f.
     */
    private var blurMaskFilter: BlurMaskFilter = BlurMaskFilter(
            (context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 2.5).toFloat(),
            BlurMaskFilter.Blur.NORMAL)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * onCreateViewHolder gives this one pool to every row's nested list, so item views can be
     * reused across rows.
     */
    private val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    @SuppressLint("NotifyDataSetChanged")
    fun setInsights(insights: List<Insight>) {
        this.insights = insights
        notifyDataSetChanged()
    }

    /**
     * With a bitmap the image is shared; when capture failed and the bitmap is null, the view
     * itself goes to ViewShareUtils instead.
     */
    private fun shareInsight(view: View, bitmap: Bitmap?, shareText: String) {
        bitmap?.let {
            ShareUtils.shareBitmapWithText(activity, it, shareText, "ria_daily_report", "ria_daily_report", null, null, false)
        } ?: ViewShareUtils.shareViewWithText(activity, view, shareText, "ria_daily_report", "ria_daily_report", null, null)
    }

    private fun shareWithBranchLink(view: View, bitmap: Bitmap?) {
        activity.showProgressDialog("", activity.getString(R.string.progressMessage), false)
        // The tag holds the insight's share text, set in onBindViewHolder.
        val tagText = view.tag as? String
        BranchHelper.getInstance().shareInApp(activity, "ria_daily_report", "ria_daily_report", object : BranchListener {
            override fun onSuccess(url: String) {
                activity.hideProgressDialog()
                // Both callbacks close the dialog first, then stop if the activity is finishing,
                // so no share starts from a closing screen.
                if (ObvivioUtils.isFinished(activity)) {
                    return
                }
                shareInsight(view, bitmap, "$tagText $url")
            }

            override fun onError(error: String) {
                activity.hideProgressDialog()
                if (ObvivioUtils.isFinished(activity)) {
                    return
                }
                // Without a generated link, a fixed fallback link is appended to the share text.
                shareInsight(view, bitmap, "$tagText https://link.example/share")
            }
        })
    }

    /**
     * Returns a percentage rounded down by integer division: progress 3 of total 4 gives 300 / 4 =
     * 75. A null or zero total, or a null progress, gives 0.
     */
    private fun getProgressPercent(insight: Insight): Int {
        val totalProgress: Int? = insight.total()
        val progress = insight.progress()
        return if (totalProgress != null && totalProgress != 0) progress?.times(100)?.div(totalProgress) ?: 0 else 0
    }

    private fun onShareClick(holder: InsightViewHolder, view: View) {
        AnalyticsUtils.sendEventWithExtra("daily_reports", "user_actions", "share")
        shareRiaInsight(holder)
    }

    private fun shareRiaInsight(holder: InsightViewHolder) {
        ObvivioUtils.startProgressDialogForContext(activity, "", activity.getString(R.string.progressMessage), false)
        // The share button is hidden while the row is captured and is shown again in doFinally,
        // after either success or failure.
        holder.shareButton()?.visibility = View.INVISIBLE
        // Capture runs on an io thread; the share step then runs on the main thread, with a null
        // bitmap if capture threw.
        Single.fromCallable<Bitmap> { ShareUtils.getBitmap(holder.shareContentView()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { shareWithBranchLink(holder.shareContentView(), it) }
                .doOnError { shareWithBranchLink(holder.shareContentView(), null) }
                .doFinally { holder.shareButton()?.visibility = View.VISIBLE }
                .subscribe({ }, { })
    }

    override fun onBindViewHolder(holder: InsightViewHolder, position: Int) {
        val insight = insights[position]

        holder.titleView().text = HtmlUtils.fromHtml(insight.title())
        // shareWithBranchLink reads this tag as the text to share.
        holder.shareContentView().tag = insight.shareText()
        holder.assistantView().text = activity.getString(R.string.assistantLabel, AssistantHelper.assistantName())
        ImageUtils.loadImage(activity, insight.imageUrl(), holder.iconView())

        val bgColorForProgress = KeyboardUtils.getParsedColor(insight.progressColor(), ContextCompat.getColor(activity, R.color.defaultInsightColor))
        val totalProgress = getProgressPercent(insight)


        // Sharing is offered only when the insight has some progress, meaning a percentage above
        // 0.
        if (totalProgress > 0) holder.shareButton()?.visibility = View.VISIBLE else holder.shareButton()?.visibility = View.INVISIBLE

        // setProgress with animation exists only from API 24 (N).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            holder.progressBar().setProgress(totalProgress, true)
        } else {
            holder.progressBar().progress = totalProgress
        }

        holder.progressBar().progressDrawable = UIUtils.getDrawableWithColorFilterForColor(holder.progressBar().progressDrawable, bgColorForProgress)
        holder.descriptionView().text = HtmlUtils.fromHtml(insight.description())

        val ctaColor = KeyboardUtils.getParsedColor(insight.ctaColor(), ContextCompat.getColor(activity, R.color.defaultInsightColor))
        val cta = insight.cta()

        if (cta != null) {
            holder.ctaView()?.visibility = View.VISIBLE
            val drawable = ContextCompat.getDrawable(activity, R.drawable.ctaIcon)
            // The drawable is mutated before tinting, so the color does not spread to other
            // drawables loaded from the same resource.
            val drawableWithColorFilter = UIUtils.getDrawableWithColorFilterForColor(drawable?.mutate(), ctaColor)
            holder.ctaView().setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableWithColorFilter, null)
            holder.ctaView().setTextColor(ctaColor)
            holder.ctaView().text = cta.text()
            // The URL goes on the tag because the click listener is one shared object and finds
            // each row's target only through the clicked view.
            holder.ctaView().tag = cta.url()
            holder.ctaView().setOnClickListener(trackFoodClickListener)
        } else {
            holder.ctaView()?.visibility = View.GONE
        }

        // A new items adapter is built on every bind; rows without items hide the nested list.
        val itemsAdapter = insight.items()?.let { InsightItemsAdapter(activity, it) }
        if (itemsAdapter != null) {
            holder.itemsRecyclerView().visibility = View.VISIBLE
            holder.itemsRecyclerView().setHasFixedSize(true)
            holder.itemsRecyclerView().layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            holder.itemsRecyclerView().adapter = itemsAdapter

        } else {
            holder.itemsRecyclerView()?.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightViewHolder {
        val binding = ItemInsightBinding.inflate(inflater, parent, false)
        val holder = InsightViewHolder(binding)
        holder.itemsRecyclerView().setRecycledViewPool(recycledViewPool)
        // The holder is captured, so a click shares whatever insight is bound to it at that
        // moment.
        holder.shareButton().setOnClickListener { view -> onShareClick(holder, view) }

        val defaultImageSize = activity.resources.getDimensionPixelSize(R.dimen.iconSize)
        val drawable = ContextCompat.getDrawable(activity, R.drawable.assistantIcon)
        // Mutated so the tint does not change other copies of the icon; bounds are set by hand
        // because setCompoundDrawablesRelative uses them as given.
        drawable?.mutate()?.let {
            it.setColorFilter(ContextCompat.getColor(activity, R.color.iconTint), PorterDuff.Mode.SRC_IN)
            it.setBounds(0, 0, defaultImageSize, defaultImageSize)
            holder.assistantView().setCompoundDrawablesRelative(it, null, null, null)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return insights.size
    }

    companion object {
        /**
         * One listener serves every row: it reads the URL from the clicked view's tag and does
         * nothing when the tag is null.
         */
        private val trackFoodClickListener = View.OnClickListener { view ->
            AnalyticsUtils.sendEventWithExtra("daily_reports", "user_actions", "track_food_click")
            val redirectionUrl = view?.tag as String? ?: return@OnClickListener

            val context = view.context
            val fromExtras = Bundle()
            // The extras mark the opened screen as reached from the daily report.
            fromExtras.putBoolean("is_user_from_ria_daily_report", true)
            UrlUtils.openStackedActivitiesOrWebView(context, redirectionUrl, "daily_reports", fromExtras)
        }
    }

}
