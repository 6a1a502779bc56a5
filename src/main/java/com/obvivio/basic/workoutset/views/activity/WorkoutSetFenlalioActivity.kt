/*
 * Shows a questionnaire in a list and submits the chosen answers. onCreate attaches observers to
 * the view model and then asks it to load questions. Each question list builds a QuestionAdapter
 * whose callback stores the selection and slides the submit button in or out. A click sends that
 * selection, and the state observer shows progress, then opens the post-questionnaire screen or
 * closes on failure. While no response has been saved and the screen was not opened from
 * "whats_new", isMandatory blocks back and up navigation.
 */
package com.obvivio.basic.workoutset.views.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SearchListBinding
import app.oblania.DownloadCompleted
import app.oblania.DownloadFailed
import app.oblania.DownloadStarted
import app.workoutset.adapter.QuestionAdapter
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UiHelper
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.models.Answer
import viewmodel3.QuestionnaireViewModel

class WorkoutSetFenlalioActivity : BindingActivity<SearchListBinding>() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, WorkoutSetFenlalioActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }

    private val viewModel by viewModels<QuestionnaireViewModel>()
    private val profile: Profile = ObvivioApp.getInstance().profile
    /**
     * Pixel scroll offset at which v2 becomes visible; it stays 0 until onCreate reads the
     * dimension.
     */
    private var scrollThreshold: Int = 0
    private var source: String? = null
    private var isFromWhatsNew: Boolean = false
    /**
     * Latest selection reported by the adapter; the submit click and the button animation
     * listeners both read it, so the most recent call wins.
     */
    private var selectedOptions: List<Answer> = emptyList()

    // The questionnaire cannot be left until it has been answered once, unless opened from "what's new"
    private val isMandatory: Boolean
        get() {
            // A new preference object is made on every read. Example: with no saved response and
            // source "settings" the result is true; with source "whats_new" it is false.
            val workoutSetPreference = WorkoutSetPreference()
            return workoutSetPreference.getQuestionnaireResponse().isNullOrEmpty() && !isFromWhatsNew
        }

    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
    }

    override fun inflateBinding(): SearchListBinding {
        return SearchListBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Back is swallowed, so the screen cannot be left this way while mandatory.
        if (isMandatory)
            return
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        scrollThreshold = resources.getDimensionPixelSize(R.dimen.scrollThreshold)

        title = getString(R.string.fenlalioTitle)
        // Must be assigned before the isMandatory checks below, or a what's-new launch would be
        // treated as mandatory.
        isFromWhatsNew = source == "whats_new"
        val recyclerView = binding.list
        attachScrollListener(recyclerView)

        val shimmer = binding.shimmerLayoutSearch
        val shimmerBuilder = Shimmer.AlphaHighlightBuilder()
        shimmerBuilder.setDuration(1000).setIntensity(.35f)
        shimmer?.setShimmer(shimmerBuilder.build())

        viewModel.errors.observe(this) {
            // Any error emission closes the screen without a result.
            finish()
        }

        // Loading shows the shimmer and hides the list; ending it only hides the shimmer, and the
        // list is shown again by the questions observer.
        viewModel.loading.observe(this) { loadingState ->
            if (loadingState.isVisible) {
                binding.shimmerLayoutSearch?.apply {
                    startShimmer()
                    visibility = View.VISIBLE
                }
                binding.list?.visibility = View.GONE
            } else {
                binding.shimmerLayoutSearch?.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
            }
        }

        viewModel.getQuestionsLiveData().observe(this) {
            // The adapter is rebuilt on each emission and is given the saved answers along with
            // the questions.
            binding.list.adapter = QuestionAdapter(
                this,
                it!!,
                WorkoutSetPreference().getQuestionnaireAnswers(),
                ::onOptionsSelected
            )

            binding.shimmerLayoutSearch?.apply {
                stopShimmer()
                visibility = View.GONE
            }

            binding.list?.visibility = View.VISIBLE
        }

        viewModel.getStateLiveData().observe(this) {
            when (it) {
                is DownloadStarted -> {
                    startProgressDialog("", getString(R.string.progressMessage), false)
                }

                is DownloadFailed -> {
                    dismissProgressDialog()
                    finish()
                }

                is DownloadCompleted -> {
                    dismissProgressDialog()
                    // The next screen starts first, and RESULT_OK is set before finish so the
                    // caller receives it.
                    WorkoutSetPostQuestionnaireActivity.start(this)
                    setResult(RESULT_OK)
                    finish()
                }

            }
        }

        // Called only after every observer above is attached.
        viewModel.loadQuestions()

        val legendColor = profile.getLegendColor(0)
        // A legend colour of 0 is treated as no plan colour, and the layout's default button
        // background is kept.
        if (legendColor != 0) {
            ViewUtils2.setViewBackground(
                binding.errorButton,
                UiHelper.createRectButtonForPlanColor(
                    this, legendColor
                )
            )
        }

        binding.errorButton.setOnClickListener {
            // Sends whatever selectedOptions holds at click time, together with the stored
            // questionnaire from ProfileExtrasPref.
            viewModel.submitAnswers(
                profile.userId,
                ProfileExtrasPref.getInstance().getWorkoutQuestionnaire(),
                selectedOptions
            )
        }

        if (isMandatory) {
            // The padding is in raw pixels, and the up arrow is hidden because up navigation is
            // blocked below.
            binding.toolbar.setPadding(32, 0, 0, 0)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        CleverTapUtils2.sendEventWithExtra(
            "diy_workout_sets",
            "screen_name",
            "questionnaire"
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        if (isMandatory)
            // Returning true consumes the up event without leaving.
            return true
        else
            return super.onSupportNavigateUp()
    }

    /**
     * A non-empty selection slides the submit button to translationY 0; an empty one slides it
     * down by its own height. Both listeners re-read selectedOptions when the animation ends or is
     * cancelled, so visibility matches the latest selection rather than the one that started the
     * animation. Example: selecting then clearing quickly leaves the button GONE. Each listener
     * clears itself because the view's animator keeps its listener for later animations.
     */
    private fun onOptionsSelected(options: List<Answer>) {
        selectedOptions = options

        if (options.isNotEmpty()) {
            binding.errorButton?.visibility = View.VISIBLE
            binding.errorButton.animate()
                .translationY(0f)
                .setDuration(400L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        binding.errorButton.animate().setListener(null)
                        binding.errorButton?.visibility =
                            if (selectedOptions.isNotEmpty()) View.VISIBLE else View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.errorButton.animate().setListener(null)
                        binding.errorButton?.visibility =
                            if (selectedOptions.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                })
                .start()
        } else {
            binding.errorButton.animate()
                .translationY(binding.errorButton.height.toFloat())
                .setDuration(400L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        super.onAnimationCancel(animation)
                        binding.errorButton.animate().setListener(null)
                        binding.errorButton?.visibility =
                            if (selectedOptions.isNotEmpty()) View.VISIBLE else View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.errorButton.animate().setListener(null)
                        binding.errorButton?.visibility =
                            if (selectedOptions.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                })
                .start()
        }
    }

    private fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Example: with a threshold of 48 px, an offset of 30 hides v2 and an offset of 60
                // shows it.
                val verticalOffset: Int = recyclerView.computeVerticalScrollOffset()
                if (verticalOffset < scrollThreshold) {
                    binding.v2?.visibility = View.GONE
                } else {
                    binding.v2?.visibility = View.VISIBLE
                }
            }
        })
    }
}
