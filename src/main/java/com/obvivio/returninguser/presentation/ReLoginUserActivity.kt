package com.obvivio.returninguser.presentation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.EventBusHelper
import app.journey.JourneyScreenResponse
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import welcomeback.WelcomeBackAnalytics

class ReLoginUserActivity : BaseActivity() {

    @Composable
    override fun Content() {
        ReturningUserTheme {
            ReLoginUserScreen(
                viewModel,
                this::finishActivity,
                this::openDeeplink
            )
        }
    }

    /**
     * The view model is created lazily on first access, so it is only touched after the activity
     * exists.
     */
    private val viewModel: ReturningUserViewModel by viewModels()
    private var variant: String? = null
    private var userType: String? = null
    private var returningUserFlow: String? = null

    override fun setup(): Boolean {
        super.setup()
        // Registration here is paired with unregistering in onDestroy, so events stop reaching a
        // destroyed activity.
        EventBusHelper.register(this)
        viewModel.switchToReloginUser()
        return true
    }

    override fun trackScreenOpened() {
        super.trackScreenOpened()
        // The values are null unless extractArguments ran first and the bundle held these keys.
        WelcomeBackAnalytics.instance.trackReturningUserFlow(variant, userType, returningUserFlow)
    }


    /*
     * Finish the activity without any extra operation.
     */
    private fun finishActivity() = finish()

    private fun openDeeplink(deeplink: String) {
        BaseApplication.getAppComponent().handleDeeplink(this, deeplink, null)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        variant = arguments.getString("variant", null)
        userType = arguments.getString("user_type", null)
        returningUserFlow = arguments.getString("returning_user_flow", null)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    /**
     * Any JourneyScreenResponse posted on the bus closes this screen, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: JourneyScreenResponse) {
        // Finish this activity.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Welcome data is reloaded on every resume, including on return from a deeplinked screen.
        viewModel.reloadWelcomeData()
    }

    companion object
}
