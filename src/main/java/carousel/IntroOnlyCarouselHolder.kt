/*
 * Binds only an intro text on top of the base title, expiry and first button, with no second
 * action button; the intro fades in over 600 ms and hides at once.
 */
package carousel

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

open class IntroOnlyCarouselHolder : BaseCarouselHolder() {
    private var introText: TextView? = null
    override val layoutId: Int
        get() = R.layout.layout_carousel_text

    override fun bind(carousel: Carousel) {
        super.bind(carousel)
        introText?.text = HtmlUtils.fromHtml(carousel.introText)
    }

    /**
     * SubtitleOnlyCarouselHolder extends this holder, so its layout must also contain tv_info.
     */
    override fun findViews() {
        super.findViews()
        introText = rootView?.findViewById(R.id.tv_info)
    }

    override fun animateVisibility(isVisible: Boolean) {
        super.animateVisibility(isVisible)
        if (isVisible) {
            introText?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
        } else {
            introText?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }
}
