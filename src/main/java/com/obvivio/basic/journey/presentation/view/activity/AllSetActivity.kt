/*
 * Shows a confirmation screen whose title greets the user by their short display name, with one
 * button that starts the journey. A click first checks connectivity. When offline, it shows a
 * toast and closes. When online, it sends the start-journey request on an IO scheduler and
 * observes it on the main thread. It then opens GoalsActivity and closes itself. Other code opens
 * this screen through start.
 */
package com.obvivio.basic.journey.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.schedulers.android.MainScheduler
import com.obvivio.base.BaseApplication
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.journey.JourneyUtils
import app.binding3.CoordinatorButtonBinding
import journey.api.JourneyRepository
import retrofit2.Response
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler

class AllSetActivity : ViewBindingFragment<CoordinatorButtonBinding>() {

    private val appPreferences = BaseApplication.getAppComponent().appPreferences()!!

    private fun navigateToGoals() {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.networkErrorRes)
            finish()
            return
        }

        JourneyRepository.startJourney()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ErrorAwareObserver<Response<Any>>() {

            })
        // GoalsActivity opens right after subscribe, so navigation never waits for the
        // startJourney response, and the observer overrides none of its callbacks.
        GoalsActivity.launch(this, "yes_can_do_cta", shouldShowEnterAnim = true)
        finish()
    }

    override fun inflateBinding(): CoordinatorButtonBinding = CoordinatorButtonBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        supportActionBar?.hide()
        binding.titleText.text = getString(R.string.allSetTitle, appPreferences.shortDisplayName)
        binding.actionButton.setOnClickListener {
            navigateToGoals()
            // The event is sent after navigateToGoals returns, so it is logged on the offline path
            // too, where the screen has already closed with a toast.
            JourneyUtils.sendJourneyEvent("user_actions", "all_set_cta_click")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, AllSetActivity::class.java)
            context.startActivity(intent)
        }
    }
}
