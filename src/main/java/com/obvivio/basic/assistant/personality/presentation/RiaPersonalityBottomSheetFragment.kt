/*
 * Shows a bottom sheet listing assistant personalities, lets the user pick one and saves the
 * choice through the view model shared with the activity. Each value from viewModel.infoFlow goes
 * to bindInfo, which shows, hides or inflates rows in linearContainer and binds each row in
 * bindPersonalityView. Tapping a row unchecks the row held in viewModel.host and stores the new
 * row and selectedConfig. The save button calls saveSelection, which shows a spinner and calls
 * savePersonality, and the result comes back through eventFlow as Success, Failure or Finished.
 * onDestroyView clears host so the view model does not keep a binding to the destroyed view.
 */
package com.obvivio.basic.assistant.personality.presentation

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo
import com.obvivio.basic.assistant.personality.presentation.viewmodel.RiaPersonalityViewModel
import com.obvivio.basic.utils.ToastUtils
import app.binding3.CheckableItemBinding7 as CheckableItemBinding
import databinding.FrameContentBinding
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.assistant.state.AssistantState
import app.extensions.applyGradientColors as applyGradient
import viewutils.isValidString

class RiaPersonalityBottomSheetFragment :
    BaseBindingBottomSheetFragment<FrameContentBinding>() {

    companion object {
        /**
         * Stores screenSource under "screen_source"; onCreate reads it back and sends an analytics
         * event only when it passes isValidString.
         */
        fun newInstance(screenSource: String): RiaPersonalityBottomSheetFragment {
            val fragment = RiaPersonalityBottomSheetFragment()
            val bundle = Bundle()
            bundle.putString("screen_source", screenSource)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to the activity, so info, selectedConfig and host outlive this fragment and are
     * shared with anything else in that activity that uses the same view model.
     */
    private val viewModel: RiaPersonalityViewModel by activityViewModel()
    /**
     * Set while the success animation runs so a second Success event does not start it again; the
     * animateIn callback clears it.
     */
    private var isAnimating = false

    private var behavior: BottomSheetBehavior<*>? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FrameContentBinding {
        return FrameContentBinding.inflate(inflater, container, false)
    }

    private fun bindInfo(info: RiaPersonalityInfo) {
        val colorStart = ContextCompat.getColor(requireContext(), R.color.color_start)
        val colorMid = ContextCompat.getColor(requireContext(), R.color.color_mid)
        val colorEnd = ContextCompat.getColor(requireContext(), R.color.color_end)
        val gradientColors = intArrayOf(colorStart, colorMid, colorEnd)
        binding.footerText.apply {
            text = info.title
            applyGradient(*gradientColors)
        }

        binding.subtitleText.text = info.subtitle

        binding.titleText.text = info.personalityHeader

        val container = binding.linearContainer
        val total = info.personalities.size
        // Reuses existing rows and inflates only the shortfall, e.g. 5 children for 3
        // personalities gives diff 2: rows 0 to 2 are shown and rows 3 and 4 are hidden. With 2
        // children for 4 personalities, diff is -2: both rows are shown and two more are inflated.
        val diff = container.childCount - total
        if (diff > 0) {
            repeat(container.childCount) {
                container.getChildAt(it)?.apply { visibility = if (it < total) View.VISIBLE else View.GONE }
            }
        } else if (diff < 0) {
            repeat(container.childCount) {
                container.getChildAt(it)?.apply { visibility = View.VISIBLE }
            }
            repeat(abs(diff)) {
                // Passing container as root attaches each new row to it, so after this loop
                // childCount equals total.
                View.inflate(
                    container.context,
                    R.layout.ria_personality_item,
                    container,
                )
            }
        } else {
            repeat(container.childCount) {
                container.getChildAt(it)?.apply { visibility = View.VISIBLE }
            }
        }

        // The !! relies on the step above leaving at least as many children as personalities. A
        // personality with no config whose personalityId matches is left visible but not bound.
        info.personalities.forEachIndexed { index, personality ->
            val view = container.getChildAt(index)!!
            val config = info.personalityConfig.firstOrNull { it.personalityId == personality.id }
            if (config != null) {
                val itemBinding = CheckableItemBinding.bind(view)
                bindPersonalityView(itemBinding, personality, config)
            }
        }

        // Enabled only when a selection already exists, either restored from an isSelected config
        // during binding or kept in the view model from an earlier tap.
        binding.button.isEnabled = viewModel.selectedConfig != null
    }

    private fun showError(errorMessage: String) {
        // Removes the spinner that saveSelection put on the button.
        binding.button.icon = null
        binding.button.text = getString(R.string.errorGeneric)
        ToastUtils.showMessage(errorMessage)
    }

    private fun startSaveAnimation(successPersonalityConfig: RiaPersonalityInfo.PersonalityConfig?) {
        if (isAnimating) {
            return
        }
        // Swaps the form for the success layout: the button shows the save text, secondLayout is
        // hidden and the labels are filled in, using successSubtext only when it is present.
        isAnimating = true
        binding.button.icon = null
        binding.button.text = getString(R.string.saveProgress)

        binding.secondLayout?.apply {
            visibility = View.GONE
        }
        binding.labelText.apply {
            text = getString(R.string.personalityLabel)
        }
        successPersonalityConfig?.successSubtext?.let {
            binding.valueText.text = it
        }

        binding.thirdLayout.apply {
            // Starts thirdLayout transparent and 100 px below its place so that animateIn can
            // bring it into view.
            alpha = 0f
            translationY = 100f
        }

        AssistantManager.animateIn(listOf(binding.thirdLayout), 200) {
            isAnimating = false
        }
    }

    private fun selectPersonality(
        binding: CheckableItemBinding,
        config: RiaPersonalityInfo.PersonalityConfig,
        fromUserTap: Boolean
    ) {
        // Checks this row, shows its content and keeps its binding as host so the next tap can
        // undo it. The analytics event is sent only for taps, not when a preselected config is
        // restored during binding.
        binding.root.isChecked = true
        binding.contentLayout?.visibility = View.VISIBLE
        viewModel.host = binding
        viewModel.selectedConfig = config
        if (fromUserTap) {
            CleverTapUtils.sendEventWithExtra(
                "amadeus",
                "persona_selected",
                config.id,
            )
        }
    }

    private fun saveSelection() {
        val context = requireContext()

        val info = viewModel.info
        val config = viewModel.selectedConfig

        // Without loaded info or a chosen config nothing is saved. A failure to show the toast is
        // logged to the crash reporter rather than thrown.
        if (info == null || config == null) {
            try {
                Toast.makeText(context, StringResourceIds.toastError, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logHandledException(e, true)
            }
            return
        }

        // Builds an extra-small indeterminate circular spinner in the indicator color, 32 dp
        // converted to pixels. It replaces the button icon, and the text is emptied so only the
        // spinner shows.
        val spec = CircularProgressIndicatorSpec(
            context,
            null,
            0,
            com.google.android.material.R.style.Widget_Material3_CircularProgressIndicator_ExtraSmall
        )

        // Override the colors
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.indicator_color)
        spec.indicatorColors = intArrayOf(primaryColor)

        spec.indicatorSize = AppUtils.dpToPx(32)

        val drawable = IndeterminateDrawable.createCircularDrawable(context, spec)
        binding.button.icon = drawable
        binding.button.text = ""

        // The outcome arrives later on eventFlow and is handled by the collector in onViewCreated.
        viewModel.savePersonality(info, config)
        CleverTapUtils.sendEventWithExtra(
            "amadeus",
            "persona_saved",
            config.id,
        )
    }

    private fun bindPersonalityView(
        binding: CheckableItemBinding,
        personality: RiaPersonalityInfo.Personality,
        config: RiaPersonalityInfo.PersonalityConfig,
    ) {
        ImageLoader.loadImage(
            requireContext(),
            personality.imageUrl,
            binding.thumbnail,
            R.drawable.imagePlaceholder
        )
        binding.subtitleText.text = personality.name

        binding.titleText.text = config.sampleMessage
        binding.subtitleText.text = personality.name

        val selected = config.isSelected
        // The checked state comes from the config, and a preselected config also becomes host and
        // selectedConfig.
        binding.root.isChecked = selected

        if (selected) {
            selectPersonality(binding, config, false)
        }
        // Unchecks and collapses the previously selected row before selecting this one. The
        // qualified this reaches the fragment's binding, because the parameter named binding
        // shadows it.
        binding.root.setOnClickListener {
            val existingHost = viewModel.host
            if (existingHost != null) {
                existingHost.root.isChecked = false
                existingHost.contentLayout?.visibility = View.GONE
            }
            selectPersonality(binding, config, true)
            this@RiaPersonalityBottomSheetFragment.binding.button.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom sheet theme before the dialog is created; the screen source event is
        // sent once per onCreate.
        setStyle(
            STYLE_NORMAL,
            R.style.styleBottomSheet
        )

        val screenSource = arguments?.getString("screen_source").orEmpty()
        if (screenSource.isValidString()) {
            CleverTapUtils.sendEventWithExtra(
                "amadeus",
                "personas_screen_source",
                screenSource,
            )
        }
    }

    override fun onStop() {
        // Calls setClosing(false) before the base onStop runs.
        viewModel.setClosing(false)
        super.onStop()
    }

    override fun onDestroyView() {
        // host holds a binding into this view, so it must not outlive the view.
        viewModel.host = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Forces the sheet container to full height; together with the behavior settings below,
        // this makes the sheet open expanded to fill the screen.
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        // Both checks run on the IO dispatcher. If checkFirstTimeShown returns false, the sheet is
        // dismissed on the main thread and the tooltip check is skipped. Otherwise
        // checkToolTipClosed decides whether iconThird is shown.
        lifecycleScope.launch(Dispatchers.IO) {
            val isShown = viewModel.checkFirstTimeShown()
            if (!isShown) {
                withContext(Dispatchers.Main) {
                    try {
                        dismiss()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
                return@launch
            }

            val closed = viewModel.checkToolTipClosed()
            // This visibility change is moved to Main because views must be changed on the UI thread.
            withContext(Dispatchers.Main) {
                binding.iconThird?.visibility = if (closed) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch {
            // Each emission rebinds the whole list, reusing rows; a null value or an empty list
            // dismisses the sheet instead.
            viewModel.infoFlow.collect { info ->
                if (info == null || info.personalities.isEmpty()) {
                    try {
                        dismiss()
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                } else {
                    bindInfo(info)
                }
            }
        }

        lifecycleScope.launch {
            // Success plays the save animation, Failure restores the button and shows the message,
            // Finished closes the sheet, and any other state is ignored.
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is AssistantState.Success -> {
                        startSaveAnimation(event.personalityConfig)
                    }

                    is AssistantState.Failure -> {
                        showError(event.errorMessage)
                    }

                    is AssistantState.Finished -> {
                        try {
                            dismiss()
                        } catch (e: Throwable) {
                            CrashReporter.logException(e)
                        }
                    }

                    else -> {}
                }
            }
        }

        (dialog as? BottomSheetDialog)?.let {
            // isFitToContents set to false and STATE_EXPANDED let the full-height sheet open fully
            // expanded.
            behavior = it.behavior
            behavior?.apply {
                isFitToContents = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // Saving reads the selection from the view model, not from the rows.
        binding.button.setOnClickListener {
            saveSelection()
        }
        // Exceptions thrown by dismiss are logged rather than crashing the app.
        binding.iconSecond.setOnClickListener {
            try {
                dismiss()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }

        // Unlike iconSecond, this control calls setClosing(false) before dismissing.
        binding.iconFourth.setOnClickListener {
            viewModel.setClosing(false)
            try {
                dismiss()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }
}
