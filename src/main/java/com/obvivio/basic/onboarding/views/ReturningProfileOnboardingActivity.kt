package com.obvivio.basic.onboarding.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.onboarding.viewmodel.ReturningProfileObViewModel
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.ui.events.PhoneNumberEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Onboarding for a returning user: shows only the profile screens the server asks for again, in
 * the order its list gives, then saves the profile.
 */
class ReturningProfileOnboardingActivity : BaseProfileOnboardingActivity() {

    companion object {
        private const val KEY_SCREENS = "key_returning_screens"
        private const val KEY_RETURNING_FLOW = "key_returning_flow"

        @JvmStatic
        fun start(context: Context, screens: ArrayList<String>, returningFlow: String?) {
            val intent = Intent(context, ReturningProfileOnboardingActivity::class.java)
            intent.putStringArrayListExtra(KEY_SCREENS, screens)
            intent.putExtra(KEY_RETURNING_FLOW, returningFlow)
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, screens: ArrayList<String>, returningFlow: String?) {
            start(context, screens, returningFlow)
        }
    }

    private val returningViewModel by lazy {
        viewModelProvider[ReturningProfileObViewModel::class.java]
    }

    override val viewModel: NewProfileOBViewModel get() = returningViewModel

    // Going back from the first screen leaves the returning flow.
    override fun openFirstScreen() = finish()

    override fun onOnboardingComplete() {
        startProgressDialog("", getString(R.string.profileSaveMessage), false)
        ProfileSaveService.startProfileSave(this)
    }

    override fun extractArguments(arguments: Bundle) {
        returningViewModel.loadScreenOrder(arguments.getStringArrayList(KEY_SCREENS))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }

    // Receive the Save Profile Response on the UI Thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhoneNumberEvent) {
        if (ObvivioUtils.isFinished(this)) return
        dismissProgressDialog()
        if (event.isSuccess) {
            finish()
        } else {
            ToastUtils.showMessage(event.message)
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }
}
