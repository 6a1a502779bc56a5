package com.obvivio.returninguser.presentation

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.EventBusHelper
import app.journey.JourneyScreenResponse
import org.greenrobot.eventbus.ThreadMode
import pn1.l_2
import welcomeback.WelcomeBackAnalytics

class ReturningUserActivity : ButtonConfig2() {
    private val viewModel: ReturningUserViewModel by viewModels()
    private var variant: String? = null
    private var userType: String? = null
    private var returningUserFlow: String? = null

    @Composable
    override fun Content() {
        ReturningUserTheme {
            ReturningUserScreen(
                viewModel,
                { closeActivity(this) },
                { deeplink -> openDeeplink(this, deeplink) }
            )
        }
    }

    override fun onPrepare(): Boolean {
        // Registration happens before the view model switches, so a JourneyScreenResponse posted
        // during the switch still reaches this activity.
        EventBusHelper.register(this)
        viewModel.switchToReturningUser()
        return super.onPrepare()
    }

    override fun onReady() {
        super.onReady()
        // Sent after the arguments have been read into the three fields.
        WelcomeBackAnalytics.trackReturningUserFlow(variant, userType, returningUserFlow)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Each value stays null when the extra is absent, and the analytics call receives that
        // null.
        variant = arguments.getString("variant", null)
        userType = arguments.getString("user_type", null)
        returningUserFlow = arguments.getString("returning_user_flow", null)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a finishing activity.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Any JourneyScreenResponse delivered on the main thread closes this screen, whatever its
     * content.
     */
    @l_2(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JourneyScreenResponse) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so welcome data is refreshed after returning from a deeplinked
        // screen.
        viewModel.reloadWelcomeData()
    }

    companion object {
        private fun closeActivity(activity: Activity) {
            activity.finish()
        }

        private fun openDeeplink(activity: Activity, deeplink: String) {
            val component = BaseApplication.component()
            component.handleDeeplink(activity, deeplink, null)
        }
    }
}
