/*
 * Shows a bottom sheet that explains one CGM score configuration, chosen by a string key passed in
 * the fragment arguments. Builder puts the key in a Bundle and shows the sheet, and onCreate reads
 * it back. onViewCreated closes the sheet with a toast when the key is empty; otherwise it sets up
 * the sheet behavior and observes the config state of the activity-scoped view model. A Success
 * state fills the header texts and two containers with rows inflated asynchronously.
 * bindGeneration links bindConfig to the inflation callbacks, so rows requested by an earlier bind
 * are dropped.
 */
package com.obvivio.basic.cgm.presentation.tracking

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding3.ImageTextHeaderBinding as ImageTextBinding
import app.binding3.LinearTextPairBinding
import app.binding3.ScrollGroupBinding
import app.cgm.CGMScoreInfoConfig
import app.cgm2.CgmTrackingViewModel
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.ViewUtils2

/**
 * CGM Score Info Bottom Sheet.
 */
class CGMScoreBottomSheet : BaseBindingBottomSheetFragment<ScrollGroupBinding>() {

    /**
     * Stays empty when no key was supplied, and onViewCreated treats that as invalid input.
     */
    private var scoreConfigKey: String = ""

    private val viewModel: CgmTrackingViewModel by activityViewModels()

    /**
     * Raised once per bindConfig. Each async inflation keeps the value it saw when it was
     * requested and drops its view if a newer bind has started. Example: bind one sets 1 and
     * queues rows, then bind two sets 2 and clears the containers; the late callbacks from bind
     * one see 1 != 2 and add nothing.
     */
    private var bindGeneration = 0

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ScrollGroupBinding = ScrollGroupBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when it creates the dialog, so setStyle has to run here,
        // before that happens.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheet)

        // A missing key and a key stored as null both end up as "", because Builder accepts a null
        // configKey.
        scoreConfigKey = arguments?.getString(KEY_SCORE_CONFIG, "") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (scoreConfigKey.isEmpty()) {
            CrashReporter.logException(Exception("ScoreType invalid onViewCreated"))
            val context: Context = requireContext()
            val message = getString(R.string.cgm_invalid_score_type_message)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // This check only logs, since the toast has already been shown by this point.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            dismiss()   // Discontinue flow as ScoreInfoKey not found
            // Returning here means observeViewModel never runs, so no config load is started with
            // an empty key.
            return
        }

        (dialog as? BottomSheetDialog)?.apply {
            // Together with isHideable = false, the sheet opens fully expanded and cannot be
            // swiped away; isCancelable still lets back and outside taps close it.
            behavior.skipCollapsed = true
            behavior.isHideable = false
            this@CGMScoreBottomSheet.isCancelable = true
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // The view model is shared with the activity, so an already loaded config is reused and
        // only a missing one or another key's triggers a load for this key.
        if (!viewModel.isConfigAvailable(scoreConfigKey)) {
            viewModel.loadCgmConfig(scoreConfigKey)
        }
        viewModel.configState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Success -> {
                    binding.apply {
                        secondGroup?.visibility = View.VISIBLE
                        firstGroup?.visibility = View.GONE
                        progressBar?.visibility = View.GONE
                    }
                    // When data is null, the visibility has already been switched, but nothing is
                    // bound.
                    bindConfig(state.data ?: return@observe)
                }
                is UiState.Error -> {
                    binding.apply {
                        secondGroup?.visibility = View.GONE
                        firstGroup?.visibility = View.VISIBLE
                        progressBar?.visibility = View.GONE
                    }
                }
                is UiState.Loading -> {
                    binding.apply {
                        secondGroup?.visibility = View.GONE
                        firstGroup?.visibility = View.GONE
                        progressBar?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun bindConfig(data: CGMScoreInfoConfig) {
        binding.subtitleText.setText(data.header)
        binding.captionText.setText(data.scoreBreakupTitle)

        // This has to happen before the containers are cleared and new inflations are queued, so
        // any callbacks still pending see a stale generation.
        bindGeneration++
        binding.leftSection.removeAllViews()
        data.questions?.forEachIndexed { index, question ->
            addQuestionView(binding.leftSection, index, question)
        }
        binding.rightSection.removeAllViews()
        data.scoreBreakups?.forEach { breakup ->
            addBreakupView(binding.rightSection, breakup)
        }
    }

    private fun addQuestionView(
        rootLayout: LinearLayout,
        index: Int,
        data: CGMScoreInfoConfig.Question
    ) {
        // Captured now so the callback can compare it against the current bindGeneration later.
        val generation = bindGeneration
        AsyncLayoutInflater(requireContext())
            .inflate(R.layout.question_item, rootLayout) { view, _, parent ->
                if (generation != bindGeneration) return@inflate
                LinearTextPairBinding.bind(view).apply {
                    secondText.setText(data.summaryTitle)
                    firstText.setText(data.summaryText)
                    // Every question after the first gets a top spacing
                    if (index != 0) {
                        root.updateLayoutParams<LinearLayout.LayoutParams> {
                            topMargin = root.resources.getDimensionPixelSize(R.dimen.question_spacing)
                        }
                    }
                    // The inflater uses the parent only to build layout params and does not attach
                    // the view, so it is added here.
                    parent?.addView(root)
                }
            }
    }

    private fun addBreakupView(rootLayout: LinearLayout, data: CGMScoreInfoConfig.ScoreBreakup) {
        val context: Context = requireContext()
        val generation = bindGeneration
        AsyncLayoutInflater(context).inflate(R.layout.breakup_item, rootLayout) { view, _, parent ->
            if (generation != bindGeneration) return@inflate
            // R.color.text_color_1 is passed to getParsedColor as the fallback color resource.
            val colorStateList = ColorStateList.valueOf(
                ViewUtils2.getParsedColor(
                    context,
                    data.rangeTextColor,
                    R.color.text_color_1
                )
            )
            ImageTextBinding.bind(view)
                .apply {
                    // The same color tints both the image background and the range text, so the
                    // two always match.
                    image.backgroundTintList = colorStateList
                    subtitle.setTextColor(colorStateList)
                    subtitle.setText(data.rangeText)
                    title.setText(data.rangeDescription)
                    parent?.addView(root)
                }
        }
    }

    companion object {

        /**
         * Creates and shows a new [CGMScoreBottomSheet] bottom sheet dialog.
         *
         * @param fragmentManager The fragment manager to use for showing the dialog.
         * @param configKey The key of the score configuration to display.
         * @param tag The optional tag for the fragment transaction.
         */
        fun Builder(
            fragmentManager: FragmentManager,
            configKey: String?,
            tag: String? = null
        ) {
            // The sheet is shown right away; the function returns nothing, and the key travels
            // only through the arguments Bundle.
            CGMScoreBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(KEY_SCORE_CONFIG, configKey)
                }
            }.also {
                it.show(fragmentManager, tag)
            }
        }

        /**
         * The argument key shared by Builder, which writes it, and onCreate, which reads it.
         */
        private const val KEY_SCORE_CONFIG = "score_config_key"
    }
}
