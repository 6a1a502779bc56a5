/*
 * Confirmation screen shown after a buddy search request. It logs each user action under the
 * finding_buddy analytics screen and offers two exits: inviting friends or returning to the
 * dashboard. It is started with launch(context) and reads no extras.
 */
package com.obvivio.basic.beltatra.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding3.LottieToolbarBinding
import com.obvivio.base.BindingActivity
import com.obvivio.basic.activities.DashboardActivity
import com.obvivio.basic.diy.view.activity.DiyInviteOptionsActivity
import app.feedback5.AnalyticsTracker

/**
 * Shown once a habit buddy search has been requested; lets the user invite friends or return to the dashboard
 * */
class FindingHabitBuddyActivity : BindingActivity<LottieToolbarBinding>() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, FindingHabitBuddyActivity::class.java))
        }
    }

    override fun inflateBinding(): LottieToolbarBinding {
        return LottieToolbarBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {}

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after super.onBackPressed, so it is still sent even though the
        // activity has already begun finishing.
        AnalyticsTracker.sendHabitBuddyEvent("finding_buddy", "back_press")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.sendHabitBuddyEvent("finding_buddy", "screen_open")
        // The toolbar arrow goes through onBackPressed, so it also logs back_press.
        binding.toolbar.setNavigationOnClickListener { onNavigationBack() }

        bindClickListeners()
    }

    private fun bindClickListeners() {
        with(binding) {
            secondaryButton.setOnClickListener { onInviteClick() }
            primaryButton.setOnClickListener { onBackToHomeClick() }
        }
    }

    private fun onInviteClick() {
        AnalyticsTracker.sendHabitBuddyEvent("finding_buddy", "invite_click")
        // This screen stays in the stack, so leaving the invite options comes back here.
        DiyInviteOptionsActivity.start(this)
    }

    private fun onBackToHomeClick() {
        AnalyticsTracker.sendHabitBuddyEvent("finding_buddy", "back_to_home_click")
        // finishAffinity closes this activity and those below it in the task before the dashboard
        // starts, so back from the dashboard does not return to this flow.
        finishAffinity()
        startActivity(Intent(this, DashboardActivity::class.java))
    }

    private fun onNavigationBack() {
        onBackPressed()
    }
}
