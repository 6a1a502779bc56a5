package com.obvivio.onboarding_growth_flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.TransitionManager
import app.res2.OnboardingLoadingRepository
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CrashReporter
import com.obvivio.onboarding_growth_flow.databinding.ActivityOnboardingLoadingBinding
import com.obvivio.onboarding_growth_flow.databinding.ItemOnboardingLoadingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * The screen shown once onboarding's questions are answered: the loading title, one row for each
 * intent the user picked (its loading text gives way to its final text, icon and done animation,
 * one row after another), then onboarding is completed and the user is sent on.
 */
class OnboardingLoadingActivity : BindingActivity<ActivityOnboardingLoadingBinding>() {

    private val repository: OnboardingLoadingRepository by inject()

    private var returningUserFlow: String? = null
    private var source: String? = null

    private var uiData: OnboardingUiDataModel? = null
    private val rows = ArrayList<ItemOnboardingLoadingBinding>()

    private var isTransitionRunning = false
    private var isTransitionCompleted = false
    private var areRowsDone = false
    private var isCompleting = false

    override fun inflateBinding(): ActivityOnboardingLoadingBinding {
        return ActivityOnboardingLoadingBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        returningUserFlow = arguments.getString(ARG_RETURNING_USER_FLOW, null)
        source = arguments.getString(ARG_SOURCE, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxtevoLogger.debug(TAG, "onCreate source=$source flow=$returningUserFlow")

        // Back is swallowed while onboarding is being completed.
        onBackPressedDispatcher.addCallback(this) { }

        lifecycleScope.launch {
            val model = withContext(Dispatchers.IO) {
                runCatching { OnboardingLoadingViewModel.buildUiData(repository) }
                    .onFailure { CrashReporter.logException(it) }
                    .getOrNull()
            } ?: OnboardingUiDataModel()
            uiData = model
            binding.tvObLoadingSubtitle.text = runCatching {
                repository.getSubtitle(this@OnboardingLoadingActivity)
            }.getOrNull()
            startEntryTransition(model)
        }
    }

    private fun startEntryTransition(model: OnboardingUiDataModel) {
        val hasRows = !model.icons.isNullOrEmpty()
        val fade = Fade(Fade.IN)
        fade.addListener(OnboardingTransitionListener(this, model, hasRows))
        TransitionManager.beginDelayedTransition(binding.root, fade)
        binding.tvObLoadingTitle.visibility = View.VISIBLE
        binding.tvObLoadingSubtitle.visibility = View.VISIBLE
    }

    /**
     * The title is set and the rows are added as the screen fades in; with [hasRows] false there
     * is nothing to animate and only the title shows.
     */
    fun handleTransitionStart(model: OnboardingUiDataModel, hasRows: Boolean) {
        isTransitionRunning = true
        binding.tvObLoadingTitle.text = model.title.orEmpty()
        if (!hasRows) {
            return
        }
        rows.clear()
        binding.llObLoadingItems.removeAllViews()
        model.icons.orEmpty().forEach { icon ->
            val row = ItemOnboardingLoadingBinding.inflate(layoutInflater, binding.llObLoadingItems, true)
            row.tvObItemText.text = icon.loadingText ?: icon.finalText.orEmpty()
            if (icon.iconRes != 0) {
                row.ivObItemIcon.setImageResource(icon.iconRes)
            }
            // The intent's icon url is its done animation.
            if (!icon.icon.isNullOrBlank()) {
                row.lavObItemDone.setAnimationFromUrl(icon.icon)
            }
            rows.add(row)
        }
    }

    fun handleTransitionEnd(hasRows: Boolean) {
        isTransitionRunning = false
        if (hasRows) {
            animateRow(0)
        } else {
            areRowsDone = true
        }
    }

    /** The progress bar shows only once the screen has faded in. */
    fun syncTransitionState() {
        binding.pbObLoading.visibility = if (isTransitionRunning) View.INVISIBLE else View.VISIBLE
    }

    fun completeTransition() {
        isTransitionCompleted = true
        finishWhenDone()
    }

    /**
     * Each row's loading text fades out, its final text fades in, then its icon and done animation
     * replace the pending mark; the next row starts when that has played.
     */
    private fun animateRow(index: Int) {
        if (isDestroyed) {
            return
        }
        val row = rows.getOrNull(index)
        if (row == null) {
            areRowsDone = true
            finishWhenDone()
            return
        }
        val icon = uiData?.icons?.getOrNull(index)
        row.tvObItemText.animate()
            .alpha(0f)
            .setDuration(ROW_DURATION_MS)
            .setListener(HideViewListener(row.tvObItemText) {
                showFinalText(row, icon, index)
            })
    }

    private fun showFinalText(row: ItemOnboardingLoadingBinding, icon: Icon?, index: Int) {
        row.tvObItemText.text = icon?.finalText ?: icon?.loadingText.orEmpty()
        row.tvObItemText.alpha = 0f
        row.tvObItemText.visibility = View.VISIBLE
        val isLast = index == rows.lastIndex
        row.tvObItemText.animate()
            .alpha(1f)
            .setDuration(FADE_IN_MS)
            .setListener(
                ShowLottieListener(
                    row.tvObItemPending,
                    row.ivObItemIcon,
                    row.lavObItemDone,
                    row.root,
                    !isLast
                ) { animateRow(index + 1) }
            )
    }

    /**
     * Runs once the fade-in has completed and every row has played: onboarding is completed off
     * the main thread, then the repository sends the user on and this screen closes.
     */
    private fun finishWhenDone() {
        if (!isTransitionCompleted || !areRowsDone || isCompleting) {
            return
        }
        isCompleting = true
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    returningUserFlow?.let { repository.recordSlot(it, null) }
                    repository.updateSettings(true)
                    repository.completeOnboarding(true, true)
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
            try {
                repository.navigateAfterLogin(this@OnboardingLoadingActivity, false)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
            finish()
        }
    }

    companion object {
        private const val ARG_RETURNING_USER_FLOW = "returning_user_flow"
        private const val ARG_SOURCE = "source"
        private const val ARG_USER_IDENTIFIER = "user_identifier"
        private const val ROW_DURATION_MS = 900L
        private const val FADE_IN_MS = 300L

        @JvmStatic
        fun createIntent(context: Context, returningUserFlow: String?): Intent {
            return Intent(context, OnboardingLoadingActivity::class.java)
                .putExtra(ARG_RETURNING_USER_FLOW, returningUserFlow)
        }

        @JvmStatic
        fun start(context: Context) {
            start(context, null)
        }

        @JvmStatic
        fun start(context: Context, returningUserFlow: String?) {
            context.startActivity(createIntent(context, returningUserFlow))
        }

        /** Started from the real-time call intro, which names the user and where it came from. */
        @JvmStatic
        fun start(context: Context, userIdentifier: String?, source: String?) {
            context.startActivity(
                createIntent(context, null)
                    .putExtra(ARG_USER_IDENTIFIER, userIdentifier)
                    .putExtra(ARG_SOURCE, source)
            )
        }

        @JvmStatic
        fun launch(context: Context, returningUserFlow: String?) {
            start(context, returningUserFlow)
        }

        @JvmStatic
        fun startActivity(context: Context, returningUserFlow: String?) {
            start(context, returningUserFlow)
        }

        @JvmStatic
        fun openLoadingScreen(activity: Activity) {
            start(activity)
        }
    }
}
