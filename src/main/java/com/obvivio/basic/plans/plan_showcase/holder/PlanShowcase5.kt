/*
 * Holder with intro text only, layered over the base holder, which provides the second action
 * button handling found in PlanShowcase1. It is open so that PlanShowcase4 can extend it.
 */
package com.obvivio.basic.plans.plan_showcase.holder

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

open class PlanShowcase5 : PlanShowcaseBase() {

    private var introText: TextView? = null

    override fun bindCarousel(carousel: Carousel) {
        super.bindCarousel(carousel)
        introText?.text = BaseHmeStringUtils.fromHtml(carousel.introText)

    }

    override fun getLayoutResId(): Int = R.layout.planShowcase5

    override fun findViews() {
        super.findViews()
        introText = rootView?.findViewById(R.id.introText)
    }

    override fun animateVisibility(isVisible: Boolean) {
        // The base holder's animation runs first; the intro then fades in over 600 ms or drops to
        // alpha 0 at once.
        super.animateVisibility(isVisible)
        if (isVisible) {
            introText?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
        } else {
            introText?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }
}
