/*
 * Adds a subtitle on top of PlanShowcase5's intro-only holder, so this layout has no second action
 * button. Each override calls super first. This subtitleText is a private field separate from
 * PlanShowcase2's, although both look up the same id.
 */
package com.obvivio.basic.plans.plan_showcase.holder

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

open class PlanShowcase4 : PlanShowcase5() {

    private var subtitleText: TextView? = null

    override fun bindCarousel(carousel: Carousel) {
        super.bindCarousel(carousel)
        subtitleText?.text = BaseHmeStringUtils.fromHtml(carousel.subTitleText)
    }

    override fun getLayoutResId(): Int = R.layout.planShowcase4

    override fun findViews() {
        super.findViews()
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
