/*
 * Shows one question's options as checkbox or radio rows, optionally followed by a feedback text
 * row, and collects the answer for posting. Questions of type 3 or 4 get checkbox rows and every
 * other type gets radio rows. A user press on an option updates selectedOptions, tells the
 * listener and rebinds every row, so each button's check state always mirrors that list. The
 * feedback row's text watcher copies its input into feedbackText, and buildPostData checks both
 * pieces of state before wrapping them.
 */
package com.obvivio.basic.workoutset.views.adapter

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.LayoutCheckBoxBinding
import com.obvivio.basic.databinding.LayoutFeedbackBinding
import com.obvivio.basic.databinding.LayoutRadioBinding
import com.obvivio.basic.utils.ToastUtils
import app.inputfilter.TextWatcherAdapter2 as TextWatcherAdapter
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.QuestionnairePostData
import com.obvivio.questionnaire_data.models.Solution

@StabilityInferred(parameters = 0)
class FollowUpAdapter(
    private val context: Context,
    private val question: Question,
    val listener: OnOptionCheckedListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only when the feedback row is created in onCreateViewHolder, so it stays null if
     * that row was never created.
     */
    internal var feedbackEditText: EditText? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Sorts the question's own option list in place so options needing feedback come last
    private val sortedOptions: MutableList<Option> =
        question.options.also {
            if (it.size > 1) {
                it.sortWith(compareBy { option -> option.extraInfo.isFeedbackRequired })
            }
        }
    /**
     * Its presence alone turns on the feedback row for any question type; because of the sort
     * above, it is the first of the trailing feedback options.
     */
    private val feedbackOption: Option? =
        question.options.find { it.extraInfo.isFeedbackRequired }
    /**
     * Changed only by checkedChangeListener and kept in the order of selection; onBindViewHolder
     * reads it to set each button's check state.
     */
    val selectedOptions = mutableListOf<Option>()
    /**
     * Replaced on every edit of the feedback field, and stays empty until the user types.
     */
    var feedbackText: String = ""


    fun interface OnOptionCheckedListener {
        fun onOptionChecked(option: Option, isChecked: Boolean)
    }


    /**
     * Returns null after a toast when nothing is selected, or when a selected option needs
     * feedback and the text is empty, in which case it also raises the keyboard; text that is only
     * spaces passes the isEmpty check.
     */
    fun buildPostData(): List<QuestionnairePostData>? {
        if (selectedOptions.isEmpty()) {
            ToastUtils.showMessage(if (isSingleChoice()) R.string.please_select_one_option else R.string.please_select_atleast_one_option)
            return null
        }

        val hasFeedbackOption = selectedOptions.find { it.extraInfo.isFeedbackRequired } != null
        if (hasFeedbackOption && feedbackText.isEmpty()) {
            ToastUtils.showMessage(
                R.string.please_enter_required_details
            )
            BaseUiUtils.showKeyboard(feedbackEditText)
            return null
        }

        return listOf(QuestionnairePostData(
            question.id,
            selectedOptions,
            feedbackText
        ))
    }

    /**
     * Takes the first option, in selection order, that carries a solution, or returns null if none
     * does.
     */
    fun getSolution(): Solution? {
        return selectedOptions.find { it.extraInfo.solution != null }?.extraInfo?.solution
    }

    /**
     * Decides both the extra row in getItemCount and the feedback view type, so the two always
     * agree.
     */
    fun shouldShowFeedback(): Boolean {
        return question.type == 4 ||
                question.type == 2 ||
                question.type == 0 ||
                feedbackOption != null
    }

    /**
     * Drives the toast wording in buildPostData and the clearing of the selection in
     * checkedChangeListener.
     */
    fun isSingleChoice(): Boolean {
        return question.type == 0 ||
                question.type == 1 ||
                question.type == 2
    }

    override fun getItemCount(): Int {
        // For example, 3 options with feedback shown give 4 rows, and the feedback row is at
        // position 3.
        return sortedOptions.size + if (shouldShowFeedback()) 1 else 0
    }

    // 101: trailing feedback input row, 100: option row
    override fun getItemViewType(position: Int): Int {
        return if (shouldShowFeedback() && position == itemCount - 1) {
            101
        } else {
            100
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedbackViewHolder) {
            val view: View? = holder.separatorView
            // The separator is hidden when the last option itself needs feedback, so that option
            // sits right above the input; for example, sorted flags [false, true] hide it and
            // [false, false] show it.
            val showSeparator =
                sortedOptions.lastOrNull()?.extraInfo?.isFeedbackRequired != true
            if (view != null) {
                if (showSeparator) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
            return
        }

        // The feedback row returned above, so the position here is always below
        // sortedOptions.size.
        val option = sortedOptions[position]

        when (holder) {
            is CheckBoxViewHolder -> {
                holder.checkBox.text =
                    BaseHmeStringUtils.fromHtml(option.text)
                // The tag is how checkedChangeListener finds which option a recycled button is
                // showing right now.
                holder.checkBox.setTag(R.id.tag_option, option)
                holder.checkBox.isChecked =
                    selectedOptions.contains(option)
            }
            is RadioViewHolder -> {
                holder.radioButton.text =
                    BaseHmeStringUtils.fromHtml(option.text)
                holder.radioButton.setTag(R.id.tag_option, option)
                holder.radioButton.isChecked =
                    selectedOptions.contains(option)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == 101 -> {
                val binding = LayoutFeedbackBinding.inflate(inflater, parent, false)
                val feedbackViewHolder = FeedbackViewHolder(binding)
                feedbackEditText = binding.etFeedback
                // Each created feedback holder adds its own watcher, and feedbackEditText points
                // to the most recently created one.
                feedbackEditText?.addTextChangedListener(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable?) {
                        super.afterTextChanged(s)
                        this@FollowUpAdapter.feedbackText = s.toString()
                    }
                })
                feedbackViewHolder
            }
            // Option rows arrive here with view type 100, and the question type alone picks the
            // checkbox or radio layout.
            question.type == 3 || question.type == 4 ->
                CheckBoxViewHolder(
                    LayoutCheckBoxBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                ).apply { checkBox.setOnCheckedChangeListener(checkedChangeListener) }
            else -> RadioViewHolder(
                LayoutRadioBinding.inflate(inflater, parent, false)
            ).apply { radioButton.setOnCheckedChangeListener(checkedChangeListener) }
        }
    }

    /**
     * One instance is shared by every option row, whatever its type.
     */
    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Only presses count, so setting isChecked in onBindViewHolder does not feed back into
            // the selection during the rebind below.
            if (buttonView?.isPressed == true) {
                val option = buttonView.getTag(R.id.tag_option) as? Option ?: return
                val isSingleChoice = isSingleChoice()
                // In single-choice mode, checking an option first clears the list so the new
                // option becomes the only one, while unchecking leaves the selection as it is.
                if (isSingleChoice && isChecked) {
                    selectedOptions.clear()
                }

                if (isChecked && !selectedOptions.contains(option)) {
                    selectedOptions.add(option)
                } else if (!isChecked && selectedOptions.contains(option) && !isSingleChoice) {
                    selectedOptions.remove(option)
                }

                listener?.onOptionChecked(option, isChecked)
                // Rebinding every row repaints each button from selectedOptions; for example, the
                // radio checked before turns off after another radio is picked.
                notifyDataSetChanged()
            }
        }
    }

    private class CheckBoxViewHolder(val binding: LayoutCheckBoxBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val checkBox: AppCompatCheckBox = binding.cbRating
    }

    private class RadioViewHolder(val binding: LayoutRadioBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val radioButton: AppCompatRadioButton = binding.rbRating
    }

    private class FeedbackViewHolder(private val binding: LayoutFeedbackBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val separatorView: View = binding.separator
        val feedbackEditText: EditText = binding.etFeedback
    }
}
