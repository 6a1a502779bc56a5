/*
 * Adds a subtitle to everything PlanShowcase1 shows, using its own planShowcase2 layout. Each
 * override calls super first, so the intro text, second button and subtitle are bound, found and
 * animated together.
 */
package com.obvivio.basic.plans.plan_showcase.holder

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

class PlanShowcase2 : PlanShowcase1() {

    private var subtitleText: TextView? = null

    override fun bindCarousel(carousel: Carousel) {
        super.bindCarousel(carousel)
        subtitleText?.text = BaseHmeStringUtils.fromHtml(carousel.subTitleText)
    }

    override fun getLayoutResId(): Int = R.layout.planShowcase2

    override fun findViews() {
        super.findViews()
        // The subtitle is looked up in whatever layout getLayoutResId supplied, here
        // planShowcase2.
        subtitleText = rootView?.findViewById(R.id.subtitleText)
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
