/*
 * Shows an intro screen inside a bottom sheet. onCreate logs a screen event, starts observing the
 * view model's intro data, asks the view model to fetch it, and animates the sheet in once the
 * view has been laid out. Each emitted NpuIntroScreenData fills the title, message, sub-text and
 * button label. The close button only finishes the activity. The get-started button logs a click,
 * then either opens NpuQuestionsActivity and finishes, or shows a no-connection toast when
 * offline.
 */
package com.obvivio.valbevel.presentation.activities.npu

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import valbevel.utils.ValbeVelAnalytics
import app.config.model.NpuIntroScreenData
import app.npu.data.NpuIntroRepository
import app.diy.viewmodel.NpuIntroViewModel
import app.diy.viewmodel.NpuIntroViewModelFactory
import databinding.ButtonConfig2
import analytics.ChangeObserver

class NpuIntroActivity : BindingActivity<ButtonConfig2>() {

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * The viewModels delegate creates the view model lazily on first access, here in onCreate. The
     * factory runs only when no instance is already kept for this activity, so a recreated
     * activity reuses the existing one.
     */
    private val viewModel by viewModels<NpuIntroViewModel> {
        createViewModelFactory()
    }

    /** @see BindingActivity.inflateBinding */
    override fun inflateBinding(): ButtonConfig2 {
        return ButtonConfig2.inflate(layoutInflater)
    }

    /** @see BindingActivity.extractArguments */
    override fun extractArguments(arguments: Bundle) {
        // nothing to extract
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ValbeVelAnalytics.trackFenlalioScreen("override_url")
        viewModel.getIntro().observe(this, ChangeObserver { bindState(it) })
        viewModel.fetchIntro()

        // The behavior is kept in a field so runEntranceAnimation can set its state later, after
        // the posted callback runs.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        // Posting defers the animation until after the sheet has been attached and measured.
        binding.bottomSheet.post { runEntranceAnimation() }

        bindClickListeners()
    }

    private fun bindState(data: NpuIntroScreenData) {
        // A null title leaves the text null. A missing display name becomes an empty string, so
        // "Hi {name}" turns into "Hi ".
        binding.tvTitle.text = data.title?.replace(
            "{name}",
            BaseApplication.getAppComponent().getProfile().shortDisplayName ?: ""
        )
        binding.tvMessage.text = data.message
        binding.tvSubText.text = data.subText
        binding.btnGetStarted.text = data.ctaText
    }

    private fun runEntranceAnimation() {
        try {
            // The sheet is held collapsed and made non-draggable, so swiping cannot change its
            // state.
            bottomSheetBehavior?.apply {
                state = BottomSheetBehavior.STATE_COLLAPSED
                isDraggable = false
            }
            binding.bottomSheet.layoutAnimation =
                AnimationUtils.loadLayoutAnimation(
                    this,
                    R.anim.npu_layout_animation_fall_down_stagger
                )
            binding.bottomSheet.scheduleLayoutAnimation()
            binding.bottomSheet.invalidate()
        } catch (e: Exception) {
            // If the behavior or animation setup throws, the error is logged and the sheet is
            // simply shown without the animation.
            ErrorLogger.logException(e)
        }
    }

    private fun bindClickListeners() {
        binding.btnClose.setOnClickListener(::onCloseClicked)
        binding.btnGetStarted.setOnClickListener(::onGetStartedClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onGetStartedClicked(view: View) {
        ValbeVelAnalytics.trackFenlalioClick("click_get_started")
        // Only when the network check passes does the flow move on to the questions screen;
        // otherwise the user stays here.
        if (BaseUtils.isNetworkAvailable()) {
            NpuQuestionsActivity.start(
                this,
                "override_url"
            )
            finish()
        } else {
            try {
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                // This only adds a debug log when the toast was shown off the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = NpuIntroViewModelFactory(
        application,
        NpuIntroRepository()
    )

}
