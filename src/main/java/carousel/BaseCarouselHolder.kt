/*
 * Base for carousel banner holders. inflate() creates the subclass's layout and calls findViews()
 * to cache child views. bind() then fills those views from a Carousel and wires click listeners
 * that send CleverTap and HME analytics events before opening the target URL. Subclasses extend
 * findViews, bind and animateVisibility by calling super first, so the base views are set before
 * their own.
 */
package carousel

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.BaseHmePlanAnalyticsEventData
import com.obvivio.basic.plans.model.Carousel
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils

abstract class BaseCarouselHolder {
    private var titleText: TextView? = null
    private var actionOneButton: Button? = null
    /**
     * Readable outside the class so subclasses can replace the text that bind() sets.
     */
    var expiryText: TextView? = null
        private set
    var rootView: View? = null
        private set

    abstract val layoutId: Int

    /**
     * An empty deeplink returns early, so no event is sent either. The CleverTap event is skipped
     * when ctValue is null, while the HME event puts empty strings in place of null values.
     */
    private fun onBannerClick(deeplink: String?, ctValue: String?, bannerName: String?, ctPropValue: String, view: View) {
        if (ObvivioUtils.isEmpty(deeplink)) {
            return
        }

        if (ctValue != null) {
            CleverTapUtils2.sendEventWithExtra("view_plans_v2", ctPropValue, ctValue)
        }
        val event = BaseHmePlanAnalyticsEventData(bannerName ?: "", deeplink ?: "")
        BaseHmeAnalyticsHelper.trackHmeAnalytics("plans_tab_carousel", event)

        UrlUtils.openStackedActivitiesOrWebView(view.context, deeplink, null)
    }

    open fun bind(carousel: Carousel) {
        titleText?.text = HtmlUtils.fromHtml(carousel.titleText)
        // The ribbon shows only while the expiry is now or later. Its text is relative to the
        // current time at minute resolution and is not refreshed after bind.
        if (carousel.showExpiryRibbon && carousel.expiryInMillis>= System.currentTimeMillis()) {
            expiryText?.visibility = View.VISIBLE
            expiryText?.let {
                it.text = it.context?.getString(R.string.plans_carousel_expiry, DateUtils.getRelativeTimeSpanString(carousel.expiryInMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS))
            }
        } else {
            expiryText?.visibility = View.GONE
        }
        val bannerBgColor = carousel.bannerBgColor
        if (!bannerBgColor.isNullOrEmpty()) {
            // The button text takes the first entry of the banner background colours.
            actionOneButton?.setTextColor(ViewUtils2.getParsedColor(bannerBgColor[0], Color.BLACK))
        }

        // setup click actions
        setClickAction(rootView, carousel.targetUrl, "carousel_click", carousel.ruleName, carousel.imageUrl)

        // cat 1
        if (!carousel.actionTextOne.isNullOrBlank()) {
            actionOneButton?.visibility = View.VISIBLE
            actionOneButton?.text = HtmlUtils.fromHtml(carousel.actionTextOne)
            setClickAction(actionOneButton, carousel.actionOneUrl, "carousel_cta1", carousel.ruleName, carousel.imageUrl)
        } else {
            actionOneButton?.visibility = View.GONE
        }

    }

    /**
     * The arguments are reordered for onBannerClick: eventValue becomes the CleverTap value and
     * the image URL is sent as the banner name.
     */
    fun setClickAction(view: View?, actionUrl: String?, eventParam: String, eventValue: String?, image: String?) {
        view?.setOnClickListener { onBannerClick(actionUrl, eventValue, image, eventParam, it) }
    }

    fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): View? {
        val layoutRes = layoutId
        // A layout id of 0 skips inflation and leaves rootView and the cached views as they were,
        // so later calls act on those or do nothing when they are null.
        if (layoutRes != 0) {
            rootView =
                    layoutInflater.inflate(layoutRes, parent, false)
            findViews()
        }
        return rootView
    }

    open fun findViews() {
        rootView?.let {
            titleText = it.findViewById(R.id.tv_title)
            expiryText = it.findViewById(R.id.tv_expiry)
            actionOneButton = it.findViewById(R.id.btn_cat_1)
        }
    }

    open fun release() {
        // do nothing
    }

    open fun animateVisibility(isVisible: Boolean) {

        if (isVisible) {
            actionOneButton?.animate()?.alpha(1f)?.setInterpolator(AccelerateDecelerateInterpolator())?.setDuration(600)?.start()
            expiryText?.animate()?.alpha(1f)?.setInterpolator(AccelerateDecelerateInterpolator())?.setDuration(1200)?.start()
        } else {
            // Hiding uses zero duration, so the views vanish at once and are ready for the next
            // fade-in.
            expiryText?.animate()?.alpha(0f)?.setDuration(0)?.start()
            actionOneButton?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }
}
