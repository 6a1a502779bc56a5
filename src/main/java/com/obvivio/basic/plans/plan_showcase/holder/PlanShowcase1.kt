/*
 * Holder layout with intro text and an optional second action button. Each override calls super
 * first, so the base holder's binding, view lookup and animation run before this class's own.
 * PlanShowcase2 and PlanShowcase3 build on it.
 */
package com.obvivio.basic.plans.plan_showcase.holder

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.basic.R
import com.obvivio.basic.plans.model.Carousel

open class PlanShowcase1 : PlanShowcaseBase() {

    private var actionButton2: Button? = null
    private var introText: TextView? = null

    override fun bindCarousel(carousel: Carousel) {
        super.bindCarousel(carousel)
        introText?.text = BaseHmeStringUtils.fromHtml(carousel.introText)
        // A null or blank second action text hides the button, and no click tracking is attached
        // to it.
        if (carousel.actionTextTwo.isNullOrBlank()) {
            actionButton2?.visibility = View.GONE
        } else {
            actionButton2?.visibility = View.VISIBLE
            actionButton2?.text = BaseHmeStringUtils.fromHtml(carousel.actionTextTwo)
            // Clicks on the second button are tracked under the carousel_cta2 label, together with
            // the carousel's rule name and image URL.
            setClickTracking(
                actionButton2,
                carousel.actionTwoUrl,
                "carousel_cta2",
                carousel.ruleName,
                carousel.imageUrl
            )
        }
    }

    override fun getLayoutResId(): Int = R.layout.planShowcase1

    override fun findViews() {
        super.findViews()
        introText = rootView?.findViewById(R.id.introText)
        actionButton2 = rootView?.findViewById(R.id.actionButtonTwo)
    }

    override fun animateVisibility(isVisible: Boolean) {
        super.animateVisibility(isVisible)
        if (isVisible) {
            // Showing fades in over 600 ms. Hiding uses duration 0, so the views are at alpha 0
            // again before the next fade-in.
            introText?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
            actionButton2?.animate()?.alpha(1f)?.setDuration(600)?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
        } else {
            actionButton2?.animate()?.alpha(0f)?.setDuration(0)?.start()
            introText?.animate()?.alpha(0f)?.setDuration(0)?.start()
        }
    }
}
