/*
 * Extends the intro holder with a subtitle, using a layout that must hold the intro, both buttons
 * and tv_sub_title. Each method runs the parent's work first and then handles the subtitle.
 */
package carousel

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

class SubtitleCarouselHolder : IntroCarouselHolder() {
    private var subtitleText: TextView? = null

    override val layoutId: Int
        get() = R.layout.layout_carousel_text_and_sub_and_cta

    override fun bind(carousel: Carousel) {
        super.bind(carousel)
        // This runs after the parent bind, so the intro, the buttons and the click listeners are
        // already set.
        subtitleText?.text = HtmlUtils.fromHtml(carousel.subTitleText)
    }

    override fun findViews() {
        super.findViews()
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
