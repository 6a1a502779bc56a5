/*
 * Shows a rating question as a bottom sheet of image options and submits the user's choice through
 * MoodViewModel. On each start it requests question 41 when the network is up; otherwise it
 * finishes the host activity. A loaded question is drawn only when its section id is
 * "rating_section". Tapping an option highlights and checks that view, stores its image url and
 * enables the action button. Submitting sends a copy of the current question holding only the
 * checked options, and the answer result picks the next screen by section id.
 */
package com.obvivio.basic.fragments

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.widgets.CheckableImageView
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.reactive_nps.PositiveScreenActivity
import com.obvivio.basic.reactive_nps.view.ReactiveNPSOptionsActivity
import com.obvivio.basic.utils.ObvivioUtils
import databinding.CoordinatorButtonBinding
import analytics.ChangeObserver
import viewmodel.MoodViewModel
import app.questions.ui.BaseQuestionFragment
import kotlin.math.absoluteValue

class MoodBottomSheetFragment : BaseQuestionFragment<CoordinatorButtonBinding>() {

    /**
     * Scoped to this fragment; it supplies the loaded question, the answer result and the error
     * stream observed below.
     */
    private val viewModel by viewModels<MoodViewModel>()
    /**
     * Null until setupBottomSheet runs, so initViews must call that before setupClickListeners or
     * the outside tap would do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    /**
     * Image url of the last tapped option; a "negative_section" result opens the options screen
     * only when this is non-null.
     */
    private var selectedComment: String? = null
    override val toastMessage: String = ""

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CoordinatorButtonBinding {
        return CoordinatorButtonBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        setupBottomSheet()
        observeViewModel()
        setupClickListeners()
    }

    private fun setupBottomSheet() {
        val behavior = BottomSheetBehavior.from(binding.constraintContent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // Any collapse, by drag or by the outside tap set in setupClickListeners, finishes
                // the whole activity rather than just hiding the sheet.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    requireActivity().finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // No-op
            }
        })
        bottomSheetBehavior = behavior
    }

    private fun setupClickListeners() {
        binding.coordinatorContent.setOnClickListener {
            // Collapsing fires the callback above, which finishes the activity.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.actionButton.setOnClickListener {
            submitRating()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back to the fragment asks for the question again.
        val networkAvailable = BaseUtils.isNetworkAvailable()
        if (networkAvailable) {
            fetchRatingQuestion()
        } else {
            ObvivioUtils.showNoInternetMessage()
        }

        // The no-internet message is shown first, then the screen closes since nothing can load.
        if (!networkAvailable) {
            requireActivity().finish()
        }
    }

    private fun fetchRatingQuestion() {
        viewModel.loadQuestion(41)
    }

    private fun observeViewModel() {
        // Questions whose section id is anything other than "rating_section", including null, are
        // ignored and leave the sheet unchanged.
        viewModel.questionLiveData.observe(viewLifecycleOwner, ChangeObserver { question ->
            when (question.sectionInfo?.id) {
                "rating_section" -> renderRatingQuestion(question)
            }
        })

        // Only the second component, the next question, is used; its section id chooses between
        // the positive screen, the options screen and a fallback toast.
        viewModel.getAnswerResult().observe(viewLifecycleOwner, ChangeObserver { (_, question, _) ->
            val sectionId = question?.sectionInfo?.id
            val currentActivity = requireActivity()

            when (sectionId) {
                "positive_section" -> {
                    PositiveScreenActivity.start(currentActivity, question)
                    currentActivity.finish()
                }

                "negative_section" -> {
                    selectedComment?.let { comment ->
                        ReactiveNPSOptionsActivity.start(
                            activity = currentActivity,
                            newQuestion = question,
                            selectedImageUrl = comment,
                            requestCode = 1001
                        )
                    }
                }

                else -> {
                    try {
                        Toast.makeText(
                            currentActivity,
                            R.string.pro_badge_expiry_message_1,
                            Toast.LENGTH_SHORT
                        ).show()
                        // The toast is still attempted; creating it off the main thread is only
                        // logged, and any exception is reported instead of crashing.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.reportException(e, true)
                    }
                }
            }
        })

        viewModel.errors.observe(viewLifecycleOwner, ChangeObserver { errorState ->
            val message = errorState.message
            // A null or blank message falls back to text derived from the throwable; otherwise the
            // error's own message is shown.
            val errMsg =
                if (message.isNullOrBlank()) ErrorMessageUtils.getErrorMessage(errorState.throwable) else errorState.message
                    ?: getString(R.string.error_something_went_wrong)

            val context = requireContext()
            try {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }

            // Only errors tagged with requestId 1 close the activity; other errors just show the
            // toast.
            if (errorState.requestId == 1) {
                requireActivity().finish()
            }
        })
    }

    /**
     * Shared by every option view and relies on the Option stored in each view's tag by
     * renderRatingQuestion.
     */
    private val optionClickListener = View.OnClickListener { v ->
        val option = v.tag as Option

        // Dims every option first, then restores full opacity on the tapped one, so exactly one
        // looks selected.
        dimUnselectedOptions()

        (v as? ImageView)?.apply {
            alpha = 1f
            background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_option_selected)
        }

        binding.subtitleText?.isVisible = true
        binding.subtitleText.text = option.content
        binding.actionButton.isEnabled = true
        val parent = binding.llRating
        // Checks only the tapped child, keeping a single selection for hasAnswer and
        // buildQuestion; each child must be a CheckableImageView or the cast throws.
        parent.children.toList().forEach {
            (it as CheckableImageView).isChecked = it == v
        }
        selectedComment = option.extraInfo?.imageUrl
    }

    private fun submitRating() {
        val question = viewModel.getCurrentQuestion()
        val item = buildQuestion()
        if (question != null && item != null) {
            val selectedOption = item.options?.getOrNull(0)
            // Taken from the first checked option; becomes an empty string when nothing is checked
            // or the option has no ratingValue.
            val rating = selectedOption?.extraInfo?.ratingValue ?: ""
            AnalyticsUtils.sendEventWithExtra(
                "user_reaction",
                "rating",
                rating
            )
            viewModel.submitAnswer(question, item)
        } else {
            val context = requireContext()
            try {
                Toast.makeText(context, R.string.pro_badge_expiry_message_1, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        }
    }

    /**
     * Reuses existing child views: with 5 children and 3 options, diff is 2, so children 0 to 2
     * are shown and 3 to 4 hidden; with 3 children and 5 options, diff is -2, so all 3 are shown
     * and 2 more are inflated.
     */
    private fun renderRatingQuestion(question: FlowQuestion) {
        binding.titleText.text = question.question?.content
        binding.footerText.text = question.question?.subtext
        val parent = binding.llRating
        val options = question.options
        val count = options?.size ?: 0
        val layoutId = R.layout.item_mood_option
        val diff = parent.childCount - count
        if (diff > 0) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (i < count) {
                    child?.visibility = View.VISIBLE
                } else {
                    child?.visibility = View.GONE
                }
            }
        } else if (diff < 0) {
            for (i in 0 until parent.childCount) {
                parent.getChildAt(i)?.visibility = View.VISIBLE
            }
            // Passing parent as the root attaches each inflated view to llRating directly.
            repeat(diff.absoluteValue) { View.inflate(parent.context, layoutId, parent) }
        } else {
            for (i in 0 until parent.childCount) {
                parent.getChildAt(i)?.visibility = View.VISIBLE
            }
        }
        // Binds option i to child i, which the resizing above guarantees exists; the item layout's
        // root must be an ImageView.
        question.options?.forEachIndexed { index, option ->
            val child = binding.llRating.getChildAt(index)
            (child as ImageView).apply {
                ImageLoader.loadImage(requireContext(), option.extraInfo?.imageUrl, this)
                tag = option
                setOnClickListener(optionClickListener)
            }
        }
    }

    private fun dimUnselectedOptions() {
        binding.llRating.children.toList()
            .forEach { (it as? ImageView)?.apply {
                alpha = 0.7f
                background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_option_unselected
                )
            } }
    }

    /**
     * Builds a fresh FlowQuestion so the loaded question keeps its full option list while the copy
     * carries only the checked options.
     */
    override fun buildQuestion(): FlowQuestion? {
        val flowQuestion = viewModel.getCurrentQuestion() ?: return null

        val flowQuestion1 = FlowQuestion().apply {
            sectionInfo = flowQuestion.sectionInfo
            context = flowQuestion.context
            options = flowQuestion.options
            showcaseTemplate = flowQuestion.showcaseTemplate
            question = flowQuestion.question
            extraInfo = flowQuestion.extraInfo
        }

        val selectedOptionList = mutableListOf<Option>()
        try {
            // Walks every child, hidden ones included; a failing cast is logged and the options
            // collected up to that point are kept.
            binding.llRating.children.toList().apply {
                forEach {
                    val view = it as CheckableImageView
                    val option = it.tag as Option
                    val isChecked = view.isChecked
                    (option).isSelected = view.isChecked
                    if (isChecked) selectedOptionList += option
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }

        flowQuestion1.options = selectedOptionList
        return flowQuestion1
    }

    override fun isAnswerValid(): Boolean {
        // Valid exactly when at least one option view is checked.
        return hasAnswer()
    }

    /**
     * An empty container returns false early; a child that is not a CheckableImageView is logged
     * and counts as no answer.
     */
    override fun hasAnswer(): Boolean {
        return try {
            binding.llRating
                .children
                .toList()
                .ifEmpty { return false }
                .any {
                    (it as CheckableImageView).isChecked
                }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            false
        }
    }

    override fun showToast() {
        // No-op
    }

    companion object
}
