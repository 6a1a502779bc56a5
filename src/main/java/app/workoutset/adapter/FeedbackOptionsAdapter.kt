/*
 * Shows a question's options in a RecyclerView, as checkboxes for the multiple-choice types and as
 * radio buttons otherwise, with an optional free-text feedback row at the end. The options are
 * sorted in place at construction so that options requiring descriptive feedback come last. A user
 * tap updates selectedOptions, tells the listener and rebinds every row, and typing in the
 * feedback row updates feedback. On submit the caller reads answers, which checks for a selection
 * and for any required feedback, and may call findSolution.
 */
package app.workoutset.adapter

import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding3.CheckBoxBinding
import app.binding3.EditTextBinding
import app.binding3.RadioButtonBinding
import app.inputfilter.TextWatcherAdapter2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.questionnaire_data.models.Answer
import com.obvivio.questionnaire_data.models.Option
import com.obvivio.questionnaire_data.models.Question
import com.obvivio.questionnaire_data.models.Solution

class FeedbackOptionsAdapter(
    private val context: Context,
    private val question: Question,
    private val optionSelectListener: OptionSelectListener?
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * This is the same list object as question.options, so the sort in init also reorders the
     * question's own options. A null options list throws here.
     */
    private val sortedOptions: MutableList<Option> = question.options!!
    /**
     * Set to the first option whose extraInfo requires descriptive feedback. If one exists, the
     * feedback row is shown even for display types that would not otherwise show it.
     */
    private val preselectedOption: Option?

    private val inflater: LayoutInflater
    /**
     * Holds the feedback field made by onCreateViewHolder, so that answers can open the keyboard
     * on it when required feedback is missing.
     */
    private var feedbackEditText: EditText? = null
    /**
     * Options are appended in the order they are checked. For single-select types this list holds
     * at most one option, because it is cleared before each add.
     */
    val selectedOptions = mutableListOf<Option>()
    /**
     * Replaced on every text change in the feedback row, and empty until the user types.
     */
    var feedback = ""

    init {
        if (sortedOptions.size > 1) {
            // Boolean compareTo puts false before true, so options requiring descriptive feedback
            // sort last. The sort is stable, so other options keep their relative order.
            sortedOptions.sortWith { option1, option2 ->
                val first = option1.extraInfo.isDescriptiveCompulsory
                val second = option2.extraInfo.isDescriptiveCompulsory
                first.compareTo(second)
            }
        }
        preselectedOption = question.options.find { it.extraInfo.isDescriptiveCompulsory }
        inflater = LayoutInflater.from(context)
    }

    val listener: OptionSelectListener?
        get() = optionSelectListener

    /**
     * The feedback row is shown for display types 0, 2 and 4, or when any option requires
     * descriptive feedback.
     */
    private fun showsFeedbackItem(): Boolean {
        return question.displayType == DISPLAY_TYPE_MULTIPLE_CHOICE_WITH_DESCRIPTIVE ||
                question.displayType == DISPLAY_TYPE_SINGLE_CHOICE_WITH_DESCRIPTIVE ||
                question.displayType == DISPLAY_TYPE_DESCRIPTIVE ||
                preselectedOption != null
    }

    override fun getItemCount(): Int {
        val optionsCount = sortedOptions.size
        // For example, three options with display type 4 give four items, and the last item is the
        // feedback row.
        return if (showsFeedbackItem()) optionsCount + 1 else optionsCount
    }

    override fun getItemViewType(position: Int): Int {
        // The feedback row is always the last position, so positions 0 to size-1 map directly onto
        // sortedOptions.
        if (showsFeedbackItem() && position == itemCount - 1) {
            return VIEW_TYPE_FEEDBACK
        }
        return VIEW_TYPE_OPTION
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is FeedbackViewHolder) {
            val feedbackSeparator: View = holder.separator
            // Since such options sort last, the first option requires feedback only when every
            // option does, and in that case the separator is hidden.
            val hasCompulsoryDescriptiveOption =
                sortedOptions.firstOrNull()?.extraInfo?.isDescriptiveCompulsory == true
            if (!hasCompulsoryDescriptiveOption) {
                feedbackSeparator.visibility = View.VISIBLE
            } else {
                feedbackSeparator.visibility = View.GONE
            }
        } else {
            val option = sortedOptions[position]
            if (holder is RatingCheckBoxViewHolder) {
                val ratingCheckBox = holder.ratingCheckBox
                ratingCheckBox.text = HtmlUtils.fromHtml(option.text)
                ratingCheckBox.setTag(R.id.optionTag, option)
                // The checked state is rebuilt from selectedOptions on every bind, so a recycled
                // row never shows a stale check.
                ratingCheckBox.isChecked = selectedOptions.contains(option)
            } else if (holder is RatingRadioViewHolder) {
                val ratingRadio = holder.ratingRadio
                ratingRadio.text = HtmlUtils.fromHtml(option.text)
                ratingRadio.setTag(R.id.optionTag, option)
                ratingRadio.isChecked = selectedOptions.contains(option)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when {
            viewType == VIEW_TYPE_FEEDBACK -> {
                val binding = EditTextBinding.inflate(inflater, parent, false)
                val holder = FeedbackViewHolder(binding)
                feedbackEditText = holder.feedbackEditText
                holder.feedbackEditText.addTextChangedListener(object : TextWatcherAdapter2() {
                    override fun afterTextChanged(s: Editable?) {
                        super.afterTextChanged(s)
                        feedback = s.toString()
                    }
                })
                holder
            }
            // Option rows choose their widget from the display type, not from viewType. Types 3
            // and 4 get checkboxes, and every other type, including the descriptive type 0, gets
            // radio buttons.
            question.displayType == DISPLAY_TYPE_MULTIPLE_CHOICE ||
                    question.displayType == DISPLAY_TYPE_MULTIPLE_CHOICE_WITH_DESCRIPTIVE -> {
                val binding = CheckBoxBinding.inflate(inflater, parent, false)
                val holder = RatingCheckBoxViewHolder(binding)
                holder.ratingCheckBox.setOnCheckedChangeListener(checkedChangeListener)
                holder
            }
            else -> {
                val binding = RadioButtonBinding.inflate(inflater, parent, false)
                val holder = RatingRadioViewHolder(binding)
                holder.ratingRadio.setOnCheckedChangeListener(checkedChangeListener)
                holder
            }
        }
    }

    /**
     * Types 0, 1 and 2 allow only one selection, while types 3 and 4 allow several.
     */
    private fun isSingleSelect(): Boolean {
        return question.displayType == DISPLAY_TYPE_DESCRIPTIVE ||
                question.displayType == DISPLAY_TYPE_SINGLE_CHOICE ||
                question.displayType == DISPLAY_TYPE_SINGLE_CHOICE_WITH_DESCRIPTIVE
    }

    private val checkedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // Ignores changes the user did not press, such as isChecked being set in
            // onBindViewHolder, so that binding never alters the selection.
            if (buttonView?.isPressed != true) {
                return
            }
            val option: Option?
            val tag = buttonView.getTag(R.id.optionTag)
            option = if (tag is Option) {
                tag
            } else {
                null
            }
            if (option == null) {
                return
            }
            val singleSelect = isSingleSelect()
            // For example, in single-select mode with [A] selected, checking B clears the list and
            // then adds B, leaving [B].
            if (singleSelect && isChecked) {
                selectedOptions.clear()
            }
            if (isChecked && !selectedOptions.contains(option)) {
                selectedOptions.add(option)
            } else if (!isChecked && selectedOptions.contains(option)) {
                // In single-select mode an uncheck does not remove the option, so once a choice is
                // made the selection cannot become empty.
                if (!singleSelect) {
                    selectedOptions.remove(option)
                }
            }
            // The listener runs after selectedOptions has been updated.
            listener?.onOptionChecked(option, isChecked)
            // Rebinding every row makes the other radio buttons show unchecked once a new single
            // choice is made.
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null after showing a toast when nothing is selected, or when a selected option
     * requires feedback and none was typed. Otherwise it returns one Answer holding the question
     * id, selectedOptions and the feedback text.
     */
    val answers: List<Answer>?
        get() {
            if (selectedOptions.isEmpty()) {
                val stringId = if (isSingleSelect()) R.string.pleaseSelectAnOption else R.string.pleaseSelectOptions
                ToastUtils.showMessage(stringId)
                return null
            }
            // This local shadows the field and checks only the options actually selected.
            val preselectedOption = selectedOptions.find { it.extraInfo.isDescriptiveCompulsory }
            if (preselectedOption != null && feedback.isEmpty()) {
                ToastUtils.showMessage(R.string.pleaseEnterFeedback)
                ViewUtils2.showKeyboard(feedbackEditText)
                return null
            }
            return mutableListOf(Answer(question.id, selectedOptions, feedback))
        }

    /**
     * Options are searched in the order they were checked, since selectedOptions appends each new
     * check.
     */
    fun findSolution(): Solution? {
        // Solution of the first selected option that has one
        return selectedOptions.find { it.extraInfo.solution != null }?.extraInfo?.solution
    }

    class RatingRadioViewHolder(private val binding: RadioButtonBinding) : ViewHolder(binding.root) {
        private val radioButton = binding.radioButton
        val ratingRadio: AppCompatRadioButton get() = radioButton
    }

    class RatingCheckBoxViewHolder(private val binding: CheckBoxBinding) : ViewHolder(binding.root) {
        private val checkBox = binding.checkBox
        val ratingCheckBox: AppCompatCheckBox get() = checkBox
    }

    /**
     * Exposes the divider, whose visibility onBindViewHolder sets, and the text field that
     * onCreateViewHolder wires to feedback.
     */
    class FeedbackViewHolder(private val binding: EditTextBinding) : ViewHolder(binding.root) {
        private val divider = binding.divider
        private val editText = binding.editText
        val feedbackEditText: EditText get() = editText
        val separator: View get() = divider
    }

    /**
     * Called only for user-pressed changes, after the selection has been updated and before the
     * rows are rebound.
     */
    interface OptionSelectListener {
        fun onOptionChecked(option: Option, isChecked: Boolean)
    }

    companion object {
        /**
         * These two values only need to differ from each other.
         */
        private const val VIEW_TYPE_OPTION = 100
        private const val VIEW_TYPE_FEEDBACK = 101

        // Values of Question.displayType
        private const val DISPLAY_TYPE_DESCRIPTIVE = 0
        private const val DISPLAY_TYPE_SINGLE_CHOICE = 1
        private const val DISPLAY_TYPE_SINGLE_CHOICE_WITH_DESCRIPTIVE = 2
        private const val DISPLAY_TYPE_MULTIPLE_CHOICE = 3
        private const val DISPLAY_TYPE_MULTIPLE_CHOICE_WITH_DESCRIPTIVE = 4
    }
}
