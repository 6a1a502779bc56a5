/*
 * Shows the introductory habit buddy bottom sheet; it loads no data. Back press, swipe down and
 * the cross close it, and each logs its own "discover" analytics event. The CTA first checks for
 * network, then logs cta_click, opens HabitBuddyInviteActivity with source "discover", and
 * finishes this screen.
 */
package com.obvivio.basic.beltatra.presentation.view

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.CoordinatorScreenBinding5
import app.feedback5.AnalyticsTracker

class HabitBuddyIntroActivity : BindingActivity<CoordinatorScreenBinding5>() {

    /**
     * Null until setupViews attaches it to layoutContainer; the back and cross handlers use ?. on
     * it.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var source: String? = null

    override fun inflateBinding(): CoordinatorScreenBinding5 {
        return CoordinatorScreenBinding5.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Null when the bundle has no "source" entry; it is only sent with the screen_open event.
        source = arguments.getString("source")
    }

    override fun onBackPressed() {
        AnalyticsTracker.sendHabitBuddyEvent(screenName = "discover", userActionValue = "back_press")
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.sendHabitBuddyEvent(screenName = "discover", userActionValue = "screen_open", source = source)
        setupViews()
    }

    private fun setupViews() {
        // Throws IllegalArgumentException if layoutContainer has no BottomSheetBehavior in its
        // CoordinatorLayout params.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutContainer)

        bottomSheetBehavior?.apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any move to STATE_HIDDEN, including a user drag, logs swipe_down and closes
                    // the activity.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        AnalyticsTracker.sendHabitBuddyEvent(screenName = "discover", userActionValue = "swipe_down")
                        finish()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // do nothing
                }
            })
        }
        with(binding) {
            // imageTwo acts as the close control for this sheet.
            imageTwo.setOnClickListener { onCrossClick(this@HabitBuddyIntroActivity, it) }
            actionButton.setOnClickListener { onCtaClick(this@HabitBuddyIntroActivity, it) }
        }
    }

    private fun onCrossClick(context: HabitBuddyIntroActivity, view: View) {
        AnalyticsTracker.sendHabitBuddyEvent(screenName = "discover", userActionValue = "cross_click")
        context.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        context.finish()
    }

    private fun onCtaClick(context: HabitBuddyIntroActivity, view: View) {
        // With no network, the method shows a message and returns. The sheet stays open and no
        // cta_click event is sent.
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showNoInternetMessage()
            return
        }

        AnalyticsTracker.sendHabitBuddyEvent(screenName = "discover", userActionValue = "cta_click")

        // The invite screen receives "discover" as its source, so its own events are attributed to
        // this entry point.
        HabitBuddyInviteActivity.start(
            context = context,
            source = "discover"
        )
        // Finishes after starting the invite screen, so going back from it skips this intro.
        context.finish()
    }
}
