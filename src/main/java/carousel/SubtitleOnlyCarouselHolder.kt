/*
 * Adds a subtitle to the intro-only holder, giving title, intro and subtitle texts with one action
 * button; its layout must hold tv_info as well as tv_sub_title.
 */
package carousel

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

/**
 * Left open, so further holders can reuse this chain by overriding layoutId.
 */
open class SubtitleOnlyCarouselHolder : IntroOnlyCarouselHolder() {
    private var subtitleText: TextView? = null

    override val layoutId: Int
        get() = R.layout.layout_carousel_subtext

    override fun bind(carousel: Carousel) {
        super.bind(carousel)
        subtitleText?.text = HtmlUtils.fromHtml(carousel.subTitleText)
    }

    override fun findViews() {
        super.findViews()
        // Looked up in rootView, which inflate() set before calling findViews().
        subtitleText = rootView?.findViewById(R.id.tv_sub_title)
    }

    override fun animateVisibility(isVisible: Boolean) {
        super.animateVisibility(isVisible)
        if (isVisible) {
            subtitleText?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
        } else {
            subtitleText?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }
}
