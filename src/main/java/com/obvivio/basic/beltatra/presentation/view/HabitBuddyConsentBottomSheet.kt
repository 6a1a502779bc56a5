/*
 * Bottom sheet activity that asks the user to confirm a habit buddy search. Opening the screen,
 * button taps and dismissals are logged under find_buddy_confirmation. The CTA asks the view model
 * to search, and the view model's result LiveData decides what happens next: an error shows a
 * toast and keeps the sheet open, while success opens the finding screen and closes this one.
 */
package com.obvivio.basic.beltatra.presentation.view

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding3.CoordinatorMainBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import app.holder.RepositoryHolder
import beltatra.viewmodel.FindBuddyViewModel
import beltatra.viewmodel.FindBuddyViewModelFactory
import rating.feedback.RatingFeedbackUseCase
import app.feedback5.AnalyticsTracker
import app.feedback5.ConsentUiState
import app.schedulers.CgmRepository

/**
 * Confirmation sheet; its CTA asks the view model to find a habit buddy
 * */
class HabitBuddyConsentBottomSheet : BindingActivity<CoordinatorMainBinding>() {
    override fun inflateBinding(): CoordinatorMainBinding {
        return CoordinatorMainBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {}

    /**
     * Null until setupBottomSheet runs in onCreate, hence the safe calls when hiding.
     */
    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Built lazily on first access, in observeViewModel; the factory is only used when no view
     * model is already stored for this activity.
     */
    private val viewModel by viewModels<FindBuddyViewModel> { provideViewModelFactory() }

    override fun onBackPressed() {
        AnalyticsTracker.sendHabitBuddyEvent(
            "find_buddy_confirmation",
            "back_press"
        )
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.sendHabitBuddyEvent(
            "find_buddy_confirmation",
            "screen_open"
        )
        // Observing starts here, but results are delivered only once the activity is started,
        // after setupBottomSheet has wired the views.
        observeViewModel()
        setupBottomSheet()
    }

    private fun observeViewModel() {
        viewModel.result.observe(this) { uiState -> handleUiState(uiState)}
    }

    private fun handleUiState(uiState: ConsentUiState) {
        when (uiState) {
            is ConsentUiState.Error -> {
                // Any exception from showing the toast is sent to CrashReporter rather than
                // crashing the screen.
                try {
                    Toast.makeText(
                        this,
                        StringResourceIds.genericToastMessage,
                        Toast.LENGTH_SHORT
                    ).show()

                    // The thread check only logs; the toast has already been attempted either way.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debugInternal(
                            "debug-toast",
                            "Toast on non UI Thread"
                        )
                    }
                } catch (exp: Exception) {
                    CrashReporter.recordException(exp, true)
                }
            }

            is ConsentUiState.Success -> {
                // Finishing after the launch keeps the sheet out of the back stack behind the
                // finding screen.
                FindingHabitBuddyActivity.launch(this)
                finish()
            }

            // Empty needs no action.
            ConsentUiState.Empty -> {}
        }

    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from needs contentLayout to carry a bottom sheet behavior inside a
        // CoordinatorLayout, otherwise it throws.
        behavior = BottomSheetBehavior.from(binding.contentLayout)
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the hidden state closes the activity; dragging and settling states are
                // ignored.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    AnalyticsTracker.sendHabitBuddyEvent(
                        "find_buddy_confirmation",
                        "swipe_down"
                    )
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        with(binding) {
            icon.setOnClickListener { onCrossClick() }
            primaryButton.setOnClickListener { onCtaClick() }
        }
    }

    private fun onCrossClick() {
        AnalyticsTracker.sendHabitBuddyEvent(
            "find_buddy_confirmation",
            "cross_click"
        )
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        finish()
    }

    private fun onCtaClick() {
        AnalyticsTracker.sendHabitBuddyEvent(
            "find_buddy_confirmation",
            "cta_click"
        )

        // The sheet stays open until the result arrives, and each tap calls findBuddy again.
        viewModel.findBuddy()
    }

    private fun provideViewModelFactory(): ViewModelProvider.Factory {
        return FindBuddyViewModelFactory(
            RatingFeedbackUseCase(RepositoryHolder.getRepository()),
            CgmRepository
        )
    }
}
