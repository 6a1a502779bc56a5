/*
 * Shows a multi-select question, with each option drawn as a MultiLineCheckBoxView inside
 * fieldContainer and a free-text field that appears on demand. The question is passed under
 * "flow_question" and read back in readArguments with the getParcelable variant that suits the API
 * level. Each check change asks hasExtraTextOption whether the extra field should be shown. While
 * it is shown, button state follows isExtraTextValid through one shared text watcher; otherwise it
 * follows isAnswerValid. Button state always goes through SimpleFlowUtils to the activity-scoped
 * view model.
 */
package com.obvivio.basic.fragments

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.binding3.ScrollEditTextBinding
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.question_flow.model.FlowQuestion
import com.obvivio.basic.question_flow.model.Option
import com.obvivio.basic.utils.SimpleFlowUtils
import com.obvivio.basic.widgets.MultiLineCheckBoxView
import welnetor.viewmodel.WelneTorSectionViewModel
import app.questions.ui.CheckableQuestionFragment
import com.google.android.material.internal.TextWatcherAdapter

class SimpleMultiSelectQuestionFragment :
    CheckableQuestionFragment<ScrollEditTextBinding, MultiLineCheckBoxView>() {

    companion object {
        fun newInstance(flowQuestion: FlowQuestion): SimpleMultiSelectQuestionFragment {
            val fragment = SimpleMultiSelectQuestionFragment()
            val bundle = Bundle()
            bundle.putParcelable("flow_question", flowQuestion)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resolved in pixels when the fragment is constructed. It is applied above and below each
     * option, and LinearLayout does not collapse margins, so adjacent options end up two margins
     * apart.
     */
    private val itemMargin: Int = BaseApplication.getContext().getResources()
        .getDimensionPixelSize(R.dimen.multiselect_item_margin)
    override val toastMessage: String
        get() = getString(R.string.multi_select_question_toast)

    private val viewModel: WelneTorSectionViewModel by activityViewModels()

    private fun updateButtonStates(isAnswered: Boolean) {
        SimpleFlowUtils.updateButtonStates(viewModel, isAnswered)
    }

    /**
     * From API 33 (TIRAMISU) the typed overload is used; older releases use the deprecated untyped
     * one. If the key is missing, setQuestion receives null.
     */
    override fun readArguments(extras: Bundle) {
        val flowQuestion: FlowQuestion?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            flowQuestion =
                extras.getParcelable<FlowQuestion?>("flow_question", FlowQuestion::class.java)
        } else {
            @Suppress("DEPRECATION")
            flowQuestion = extras.getParcelable<FlowQuestion?>("flow_question")
        }
        setQuestion(flowQuestion)
    }

    override fun initViews() {
        super.initViews()
        // Sets the initial button state before the user checks anything.
        updateButtonStates(isAnswerValid())
        val question = getQuestion()?.question
        // A null question or null content shows a single space instead.
        binding.labelText.text = question?.content ?: " "
    }

    override fun getExtraText(): String {
        return runCatching {
            // Returns the raw text without trimming; if the binding throws, the error is logged
            // and "" is returned.
            binding.inputField.text.toString()
        }.getOrElse {
            CrashReporter.logException(it)
            ""
        }
    }

    override fun getCheckBoxContainer(): ViewGroup {
        return binding.fieldContainer
    }

    override fun getCheckBox(
        parent: ViewGroup,
        option: Option,
        setBackGround: Boolean
    ): MultiLineCheckBoxView {
        // Each option gets a full-width, wrap-height view with equal top and bottom margins, the
        // shared option background, its title ("" when content is null), and the shared check
        // listener.
        val multiLineCheckBoxView = MultiLineCheckBoxView(requireContext())

        val width = LinearLayout.LayoutParams.MATCH_PARENT

        val layoutParams =
            LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, itemMargin, 0, itemMargin)

        multiLineCheckBoxView.setBackgroundResource(R.drawable.option_background)

        multiLineCheckBoxView.layoutParams = layoutParams
        multiLineCheckBoxView.setTitle(option.content ?: "")
        // onCheckedChangeListener is declared below, but property initializers run at
        // construction, before any view exists, so it is already set when this is called.
        multiLineCheckBoxView.setOnCheckedChangeListener(onCheckedChangeListener)
        return multiLineCheckBoxView
    }

    /**
     * Re-checks extra-text validity on every edit of inputField once it has been attached by the
     * check listener.
     */
    private val extraTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            updateButtonStates(isExtraTextValid())
        }
    }

    private val onCheckedChangeListener: MultiLineCheckBoxView.OnCheckedChangeListener =
        object : MultiLineCheckBoxView.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: MultiLineCheckBoxView,
                isChecked: Boolean
            ) {
                // Runs on every check or uncheck, so the field's visibility and the source of
                // validity switch immediately as options change.
                if (hasExtraTextOption()) {
                    binding.inputField.visibility = View.VISIBLE
                    updateButtonStates(isExtraTextValid())

                    // A single shared watcher is kept attached, so the buttons are updated once
                    // per text change.
                    binding.inputField.removeTextChangedListener(extraTextWatcher)
                    binding.inputField.addTextChangedListener(extraTextWatcher)
                } else {
                    // GONE also removes the field from layout, and validity falls back to the
                    // checked options alone.
                    binding.inputField.visibility = View.GONE
                    updateButtonStates(isAnswerValid())
                }
            }
        }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ScrollEditTextBinding {
        // The view is inflated without attaching, leaving attachment to the fragment's container.
        return ScrollEditTextBinding.inflate(inflater, container, false)
    }
}
