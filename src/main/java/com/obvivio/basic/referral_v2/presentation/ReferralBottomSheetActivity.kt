/*
 * Hosts the referral bottom sheets in an otherwise empty frame container and shows whichever sheet
 * the view model's screen state asks for. Launch extras are read into fields and forwarded to the
 * apply-code sheet. onCreate starts observing the screen state, and each emitted Screen shows one
 * dialog fragment tagged with screen.currentScreen. On success the activity sets RESULT_OK before
 * showing the success sheet, which finishes this activity when it closes.
 */
package com.obvivio.basic.referral_v2.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.referral_v2.presentation.viewmodels.ReferralV2ViewModel
import databinding.FrameContainerBinding
import screen.Screen

class ReferralBottomSheetActivity : BindingActivity<FrameContainerBinding>() {

    private val viewModel by viewModels<ReferralV2ViewModel>()

    /**
     * Filled from launch extras and passed on unchanged; each stays null when its key is absent
     * from the bundle.
     */
    private var eventName: String? = null
    private var paramName: String? = null
    private var source: String? = null

    override fun inflateBinding(): FrameContainerBinding {
        return FrameContainerBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // These keys must match the ones written in createIntent.
        eventName = arguments.getString("event_name")
        paramName = arguments.getString("param_name")
        source = arguments.getString("source")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeResult()
    }

    private fun observeResult() {
        viewModel.getScreenState().observe(this) { screen ->
            handleResult(screen)
        }
    }

    /**
     * Screen values other than these two are ignored, so nothing is shown for them.
     */
    private fun handleResult(screen: Screen) {
        when {
            screen == Screen.ApplyReferralCodeScreen -> {
                FragmentUtils.showAppCompatDialog(
                    supportFragmentManager,
                    ApplyReferralCodeBottomSheetFragment.newInstance(eventName, paramName, source),
                    screen.currentScreen
                )
            }
            screen == Screen.SuccessWithCreditsScreen -> {
                // The success sheet finishes this activity on dismiss, so the caller receives this
                // result at that point.
                setResult(Activity.RESULT_OK)
                FragmentUtils.showAppCompatDialog(
                    supportFragmentManager,
                    ReferralSuccessBottomSheetFragment.newInstance(),
                    screen.currentScreen
                )
            }
        }
    }

    companion object {
        /**
         * Every extra is non-null here, but extractArguments still tolerates missing keys.
         */
        fun createIntent(context: Context, eventName: String, paramName: String, source: String): Intent {
            val intent = Intent(context, ReferralBottomSheetActivity::class.java)
            intent.putExtra("event_name", eventName)
            intent.putExtra("param_name", paramName)
            intent.putExtra("source", source)
            return intent
        }
    }
}
