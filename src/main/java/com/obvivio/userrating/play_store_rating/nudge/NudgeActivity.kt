/*
 * Shows a rating nudge screen: a list of review cards followed by a nudge button, both held in one
 * concatenated adapter. The cards are filled from the view model's UI state. Tapping a card logs
 * an upvote event and opens a review for that card's package. Tapping the button asks the prompt
 * handler to show the rating prompt. The view model is built on its first use in onCreate, after
 * super.onCreate, so its factory reads whatever userCategoryIds holds at that moment. A failed
 * load shows a toast and closes the screen.
 */
package com.obvivio.userrating.play_store_rating.nudge

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BaseApplication as AppComponentHolder
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.userrating.play_store_rating.BraveRoUseCase
import com.obvivio.userrating.play_store_rating.user_feedbacks.BraveRoActivity
import app.binding.screens.ListLayoutBinding
import eligibility.RatingEligibility
import listitems.FeedbackAnswer
import listitems.NudgeAction
import org.koin.android.ext.android.inject
import bravero.BraveRoViewModel as PlayStoreRatingViewModel
import bravero.RatingViewModelFactory
import app.userrating.data.RatingPromptHandler
import ratingdata.RatingDataSource
import app.recycler.concat.ConcatAdapter2
import kotlin.Exception

class NudgeActivity : BindingActivity<ListLayoutBinding>() {

    override fun inflateBinding(): ListLayoutBinding {
        return ListLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Defaults to "notification" when no argument supplies it. It is sent with the screen
     * analytics event and passed to openReview.
     */
    private var source: String = "notification"
    private var userCategoryIds: List<Int>? = null

    private val repository: RatingPromptHandler by inject()
    private val viewModel: PlayStoreRatingViewModel by viewModels { createViewModelFactory() }
    private val adapter: ConcatAdapter2 by lazy { createAdapter() }

    override fun extractArguments(arguments: Bundle) {
        // If parseCategoryIds returns null, userCategoryIds stays null and is handed to the view
        // model factory as is.
        source = arguments.getString("source", "notification")
        userCategoryIds = BraveRoActivity.parseCategoryIds(arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isEligible = RatingEligibility(AppComponentHolder.getAppComponent()).isLocalEligible()
        // Ineligible users leave at once, before any adapter, click listener or state observer is
        // set up.
        if (!isEligible) {
            finish()
            return
        }
        // Clearing first keeps a second set of card and button adapters from being appended to the
        // same concatenated adapter.
        if (adapter.getAdapterCount() > 0) {
            adapter.clearAdapters()
        }
        //cards adapter
        val cardsAdapter = FeedbackAnswer(this) { packageName, ctaId ->
            if (packageName != null) {
                // Taps with a null package name are ignored. Otherwise the cta id is logged before
                // the review screen opens.
                CleverTapUtils2.sendEventWithExtra(
                    "review_popup_shown",
                    "review_upvoted",
                    ctaId
                )

                AppComponentHolder.getAppComponent().openReview(
                    activity = this,
                    packageName = packageName,
                    source = source
                )
            }
        }
        // Cards are added before the button, so the button comes after all the cards in the list.
        adapter.addAdapter(cardsAdapter)

        //button
        val nudgeBtn = NudgeAction(this) {
            repository.showRatingPrompt(this)
        }
        adapter.addAdapter(nudgeBtn)
        binding.backButton.setOnClickListener { finish() }
        binding.itemsList.adapter = adapter

        // Loading shows only the progress bar. Success reveals the content group, fills the header
        // texts and submits the reviews to the cards adapter. Error hides both the progress bar
        // and the content group, then leaves the screen.
        viewModel.uiState.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    binding.loadingBar?.visibility = View.VISIBLE
                    binding.emptyGroup?.visibility = View.GONE
                }
                is UiState.Error -> {
                    binding.loadingBar?.visibility = View.GONE
                    binding.emptyGroup?.visibility = View.GONE
                    showErrorAndFinish()
                }
                is UiState.Success -> {
                    binding.loadingBar?.visibility = View.GONE
                    binding.emptyGroup?.visibility = View.VISIBLE
                    val data = state.data
                    binding.subtitleText.text = data.title
                    // An empty or null subtitle hides its text view rather than leaving a blank
                    // line.
                    if (data.subtitle.isNullOrEmpty()) {
                        binding.titleText?.visibility = View.GONE
                    } else {
                        binding.titleText?.visibility = View.VISIBLE
                        binding.titleText.text = data.subtitle
                    }
                    cardsAdapter.submitList(data.reviews)
                }
            }
        }

        // Logged on each onCreate that passes the eligibility check, whatever the outcome of the
        // load.
        CleverTapUtils2.sendEventWithExtra(
            "review_popup_shown",
            "upvote_screen_source",
            source
        )
    }

    private fun showErrorAndFinish() {
        val stringResId = StringResourceIds.stringRes
        // Any exception from showing the toast is recorded and swallowed, so finish still runs.
        try {
            Toast.makeText(this, stringResId, Toast.LENGTH_SHORT).show()
            // The thread check only logs; the toast has already been shown by this point.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (th: Exception) {
            CrashReporter.recordException(th, true)
        }

        finish()
    }

    private fun createAdapter(): ConcatAdapter2 {
        return ConcatAdapter2()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val notificationsUseCase = BraveRoUseCase(
            RatingDataSource()
        )
        // Use case over a new RatingDataSource, with nudging fixed to true.
        return RatingViewModelFactory(notificationsUseCase, isNudging = true, userCategoryIds = userCategoryIds)
    }

}
