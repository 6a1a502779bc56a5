/*
 * Shows one reward's details. The reward id and a celebration flag arrive as intent extras and are
 * posted into RewardDetailsViewModel, and the screen redraws whenever the view model publishes
 * reward details. onCreate reads the extras, wires the click handlers and then subscribes to the
 * view model's LiveData. The details observer hands each reward to RewardUiHelper and toggles
 * sections by reward state. The celebration flag also decides which screen name onStart reports to
 * analytics, and the claim button opens an external payment app, falling back to its store
 * listing.
 */
package com.obvivio.basic.rewards.presentation.ui

import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.utils.ApiErrorUtils as ErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.rewards.analytics.RewardsCleverTapUtils
import com.obvivio.basic.rewards.presentation.RewardUiHelper
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import databinding.ActivityRewardDetailsBinding
import di.ServiceLocator
import rewarddetails.RewardDetailsViewModel

/**
 * Activity to display rewards
 */
class RewardDetailsActivity : BaseBindingActivity<ActivityRewardDetailsBinding>() {

    /**
     * Built through a factory with the application instance and the rewards interactor from
     * ServiceLocator; as a viewModels delegate it survives configuration changes.
     */
    private val rewardDetailsViewModel : RewardDetailsViewModel by viewModels {
        RewardDetailsViewModel.RewardDetailsViewModelFactory(
            ObvivioApp.getInstance(),
            ServiceLocator.rewardsInteractor()
        )
    }
    /**
     * Set from the extras in onCreate, before onStart reads it to choose the tracked screen name.
     */
    private var isCelebrationUi: Boolean = false

    companion object {
        private const val EXTRA_REWARD_ID = "extra_reward_id"
        const val EXTRA_IS_CELEBRATION_UI = "extra_is_celebration_ui"

        /**
         * @param activity Activity from which the intent to start this activity is called
         * @return Intent to start this activity
         */
        fun createIntent(
            activity: Activity,
            rewardId: Int,
            isCelebrateUi: Boolean
        ): Intent {
            // Both values go into one extras Bundle, and readIntentArguments reads them back with
            // the same keys.
            return Intent(activity, RewardDetailsActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putInt(EXTRA_REWARD_ID, rewardId)
                    putBoolean(EXTRA_IS_CELEBRATION_UI, isCelebrateUi)
                })
            }
        }

        fun startDetails(
            activity: Activity,
            rewardId: Int,
            isCelebrateUi: Boolean
        ) {
            activity.startActivity(createIntent(activity, rewardId, isCelebrateUi))
        }
    }

    override fun inflateBinding(): ActivityRewardDetailsBinding {
        return ActivityRewardDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras nothing is posted from here, and isCelebrationUi stays false.
        intent.extras?.let { readIntentArguments(it) }

        setupClickListeners()

        subscribeToLiveData()
    }

    private fun setupClickListeners() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The click is tracked before the app switch is attempted.
        binding.btnClaimWithGpay.setOnClickListener {
            RewardsCleverTapUtils.trackUserAction("click_claim_with_gpay")
            openPaymentApp()
        }

        binding.cvDetails.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            this,
            R.animator.card_state_list_animator
        )
    }

    private fun openPaymentApp() {
        // Any exception from opening the app by package name falls back to the store page for the
        // same package.
        try {
            ObvivioUtils.openExternalAppByPackageName("com.google.android.apps.nbu.paisa.user", this)
        } catch (ex: Exception) {
            ObvivioUtils.launchMarketPage(this, "com.google.android.apps.nbu.paisa.user")
        }
    }

    private fun subscribeToLiveData() {
        // Values posted to rewardArgs are forwarded to setRewardArgs. The pair posted in
        // readIntentArguments still reaches this observer even though it is registered afterwards,
        // because LiveData delivers the latest value once the observer is active.
        rewardDetailsViewModel.rewardArgs().observe(this) {
            rewardDetailsViewModel.setRewardArgs(it)
        }

        // Errors without an exception are ignored; otherwise the error message is shown as a
        // toast.
        rewardDetailsViewModel.errors().observe(this) { error ->
            error?.exception?.let { e ->
                ToastUtils.showMessage(ErrorUtils.getErrorMessage(e))
            }
        }

        rewardDetailsViewModel.rewardDetails().observe(this) {
            // State -2 shows the header, pending info and claim button; state 3 shows the redeemed
            // info; any other state hides all four.
            val isPending = it.state == -2

            binding.tvHeader.isVisible =
                isPending
            binding.layoutPendingInfo.isVisible =
                isPending
            binding.layoutRedeemedInfo.isVisible =
                it.state == 3
            binding.btnClaimWithGpay.isVisible =
                isPending

            RewardUiHelper.bindRewardBackground(binding.ivGiftBoxBackDrop, it.rewardEventType)
            RewardUiHelper.bindRewardImages(binding.ivSuccess, it.rewardEventType)
            // bindRewardTitle picks its template by each view's id, so these two calls can render
            // different text from the same reward.
            RewardUiHelper.bindRewardTitle(
                binding.tvHeader,
                it
            )
            RewardUiHelper.bindRewardTitle(
                binding.tvEarnMsg,
                it
            )
            RewardUiHelper.bindRedeemStatusColor(
                binding.cvDetails,
                it.state
            )
            RewardUiHelper.bindRewardDate(binding.tvRewardDesc, it)
        }
    }

    fun readIntentArguments(arguments: Bundle) {
        // A missing id reads as 0, the default of Bundle.getInt.
        val rewardId = arguments.getInt(EXTRA_REWARD_ID)
        this.isCelebrationUi = arguments.getBoolean(EXTRA_IS_CELEBRATION_UI, false)
        rewardDetailsViewModel.rewardArgs().postValue(Pair(rewardId, isCelebrationUi))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the latest posted pair under the same keys as the extras; nothing is written if
        // no args were ever posted.
        rewardDetailsViewModel.rewardArgs().value?.let {
            outState.putInt(EXTRA_REWARD_ID, it.first)
            outState.putBoolean(EXTRA_IS_CELEBRATION_UI, it.second)
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag set in readIntentArguments picks which screen name is reported each time the
        // activity starts.
        if (isCelebrationUi) {
            RewardsCleverTapUtils.trackScreen("individual_reward_with_gpay_cta")
        } else {
            RewardsCleverTapUtils.trackScreen("individual_reward_success")
        }
    }
}
