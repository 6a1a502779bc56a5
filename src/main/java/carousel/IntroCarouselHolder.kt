/*
 * Adds an intro text and a second action button to the base holder. Each is looked up in
 * findViews(), filled in bind() after the base fields, and faded along with the base views.
 */
package carousel

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

open class IntroCarouselHolder : BaseCarouselHolder() {
    private var introText: TextView? = null
    private var actionTwoButton: Button? = null
    override val layoutId: Int
        get() = R.layout.layout_carousel_text_and_cta

    override fun bind(carousel: Carousel) {
        super.bind(carousel)
        introText?.text = HtmlUtils.fromHtml(carousel.introText)

        // cat 2
        if (!carousel.actionTextTwo.isNullOrBlank()) {
            actionTwoButton?.visibility = View.VISIBLE
            actionTwoButton?.text = HtmlUtils.fromHtml(carousel.actionTextTwo)
            setClickAction(actionTwoButton, carousel.actionTwoUrl, "carousel_cta2", carousel.ruleName, carousel.imageUrl)
        } else {
            actionTwoButton?.visibility = View.GONE
        }
    }

    override fun findViews() {
        super.findViews()
        // Subclasses that change layoutId need tv_info and btn_cat_2 in their layout, or these
        // fields stay null and their bind and animate steps do nothing.
        introText = rootView?.findViewById(R.id.tv_info)
        actionTwoButton = rootView?.findViewById(R.id.btn_cat_2)
    }

    override fun animateVisibility(isVisible: Boolean) {
        super.animateVisibility(isVisible)
        if (isVisible) {
            introText?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
            actionTwoButton?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
        } else {
            actionTwoButton?.animate()?.alpha(0f)?.setDuration(0)?.start()
            introText?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }
}
