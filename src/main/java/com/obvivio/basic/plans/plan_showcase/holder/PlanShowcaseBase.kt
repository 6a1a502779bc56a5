/*
 * Defines the shared behaviour for one plan carousel card: it inflates a subclass-chosen layout,
 * binds a Carousel's title, expiry ribbon and action button, fades the button and expiry label in
 * or out, and wires click listeners that log analytics and open the target URL. Callers run
 * inflate first, which fills rootView and then the view fields through findViews; bindCarousel and
 * animateVisibility use those fields and do nothing on views that were not found.
 */
package com.obvivio.basic.plans.plan_showcase.holder

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.BaseHmePlanAnalyticsEventData
import com.obvivio.basic.plans.model.Carousel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils

abstract class PlanShowcaseBase {

    var expiryView: TextView? = null
    var rootView: View? = null
    var titleView: TextView? = null
    var actionButton: Button? = null

    /**
     * Subclasses return their card layout here; with the default of 0, inflate skips inflation and
     * returns whatever rootView already holds, possibly null.
     */
    @LayoutRes
    open fun getLayoutResId(): Int = 0

    /**
     * Runs right after inflation; subclass layouts must use these same view ids, or override this,
     * for the shared binding to reach them.
     */
    open fun findViews() {
        rootView?.run {
            titleView = findViewById(R.id.tv_title)
            expiryView = findViewById(R.id.tv_expiry)
            actionButton = findViewById(R.id.btn_action)
        }
    }

    open fun onViewsReady() {
    }

    fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): View? {
        val layoutResId = getLayoutResId()
        if (layoutResId != 0) {
            rootView = layoutInflater.inflate(layoutResId, parent, false)
            findViews()
        }
        return rootView
    }

    /**
     * Showing fades the button in over 600 ms and the expiry label over 1200 ms, so the label
     * finishes later; hiding sets both to transparent at once with a zero duration.
     */
    open fun animateVisibility(visible: Boolean) {
        if (visible) {
            actionButton?.animate()?.alpha(1f)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.setDuration(600)?.start()
            expiryView?.animate()?.alpha(1f)
                    ?.setInterpolator(AccelerateDecelerateInterpolator())
                    ?.setDuration(1200)?.start()
        } else {
            expiryView?.animate()?.alpha(0f)?.setDuration(0)?.start()
            actionButton?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }

    open fun bindCarousel(carousel: Carousel) {
        titleView?.text = BaseHmeStringUtils.fromHtml(carousel.titleText)

        // The ribbon appears only when it is enabled and the expiry has not yet passed, and the
        // text is relative to now at minute resolution; an expired or disabled ribbon is removed
        // from layout with GONE.
        if (carousel.showExpiryRibbon && carousel.expiryInMillis >= System.currentTimeMillis()) {
            expiryView?.visibility = View.VISIBLE
            expiryView?.let {
                it.text = it.context.getString(R.string.carousel_expiry_text,
                        DateUtils.getRelativeTimeSpanString(carousel.expiryInMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS))
            }
        } else {
            expiryView?.visibility = View.GONE
        }
        // Only the first colour in the list is used, for the button text, with black passed as the
        // fallback for getParsedColor; a null or empty list leaves the current text colour.
        carousel.bannerBgColor?.let {
            if (it.isNotEmpty()) {
                actionButton?.setTextColor(BaseUiUtils.getParsedColor(it[0], Color.BLACK));
            }
        }

        // The whole card opens targetUrl, while the button, when shown, gets its own listener that
        // opens actionOneUrl and logs a different event name.
        setClickTracking(rootView, carousel.targetUrl, "carousel_click", carousel.ruleName, carousel.imageUrl)
        if (carousel.actionTextOne.isNullOrBlank()) {
            actionButton?.visibility = View.GONE
        } else {
            actionButton?.visibility = View.VISIBLE
            actionButton?.text = BaseHmeStringUtils.fromHtml(carousel.actionTextOne)

            setClickTracking(actionButton, carousel.actionOneUrl, "carousel_cta1", carousel.ruleName, carousel.imageUrl)

        }
    }

    /**
     * A click with an empty URL does nothing at all; otherwise the CleverTap event is sent only
     * when ruleName is non-null, the analytics event always goes out with null image or URL
     * replaced by empty strings, and the URL is then opened from the clicked view's context.
     */
    fun setClickTracking(view: View?, actionUrl: String?, eventParam: String, ruleName: String?, imageUrl: String?) {
        view?.setOnClickListener { clickedView ->
            if (ObvivioUtils.isEmpty(actionUrl)) {
                return@setOnClickListener
            }

            ruleName?.let {
                BaseClevertapUtils.sendEventWithExtra("view_plans_v2", eventParam, it)
            }
            BaseHmeAnalyticsHelper.trackHmeAnalytics("plans_tab_carousel", BaseHmePlanAnalyticsEventData(imageUrl ?: "", actionUrl ?: ""))
            UrlUtils.openStackedActivitiesOrWebView(clickedView.context, actionUrl, null)
        }
    }
}
