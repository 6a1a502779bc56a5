/*
 * Shows a chat message's question as checkboxes or radio buttons and turns the user's choice into
 * a reply on that message. bindMessage parses the actionable view's parameters with Gson into
 * UserInputData, and renderOptions rebuilds the option views, each tagged with its InputOption so
 * selections can be read back later. The subtitle and title views are tagged with the message and
 * input data. A subtitle click requires a selection, writes the chosen options, answer intent and
 * reply text into the actionable view data, then passes the message to the ChatView listener. A
 * title click passes the message on with a negative reply instead.
 */
package assistant.bookingslots

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import chat.ChatView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.actionable_views.model.Entity
import com.obvivio.basic.assistant.actionable_views.model.InputOption
import com.obvivio.basic.assistant.actionable_views.model.SelectedOption
import com.obvivio.basic.assistant.actionable_views.model.UserInputData
import com.obvivio.basic.assistant.model.MessageExtras
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.BaseMessageViewHolder
import com.obvivio.basic.utils.ToastUtils
import app.binding3.OptionsCardBinding
import com.obvivio.basic.R

/**
 * The viewholder used to show the different types of user input queries
 */
class ActionableInputViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    listener: ChatView
) : BaseMessageViewHolder<OptionsCardBinding>(
    OptionsCardBinding.inflate(layoutInflater, parent, false),
    linkMovement
), View.OnClickListener {

    private val checkboxContainer: LinearLayout = binding.llInputCheckboxItems
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val radioGroup: RadioGroup = binding.rgInputOptions
    private val listener: ChatView = listener
    /**
     * Replaced on every bind, and null when parsing fails; submitAnswer reads the question text
     * from here, not from its argument.
     */
    private var inputData: UserInputData? = null

    private fun submitAnswer(
        userInputData: UserInputData,
        actionableViewData: MessageExtras.ActionableViewData
    ) {
        // The positive context is changed in place. If it or its "parameters" object is absent,
        // the properties below are skipped, but positiveMessage is still set.
        val context = actionableViewData.positiveContext?.asJsonObject
        val parameters = context?.get("parameters")?.asJsonObject
        // Uses the answer_intent string from the view parameters, or an empty string when it is
        // absent.
        parameters?.addProperty(
            "intent",
            actionableViewData.parameters?.asJsonObject?.get("answer_intent")?.asString
                .orEmpty()
        )

        val questionText = inputData?.questionText
        // Without question text, the reply is just the first selected option's display text, or
        // null when nothing is selected.
        val useFormattedDefaultMsg = questionText.isNullOrBlank()
        val selectedOptions = getSelectedOptions(userInputData.questionType)
        // Stored as a JSON string, one entry per selected option with its answer intent; a null
        // entity becomes Entity.EMPTY.
        parameters?.addProperty(
            "selected_options",
            Gson().toJson(selectedOptions.map { SelectedOption(it.answerIntent, it.entity ?: Entity.EMPTY) })
        )
        if (useFormattedDefaultMsg) {
            actionableViewData.positiveMessage = selectedOptions.firstOrNull()?.displayText
        } else {
            // Every "{}" in the question text is replaced by the selected options as formatted by
            // AssistantManager.
            actionableViewData.positiveMessage =
                questionText?.replace("{}", AssistantManager.formatInputOptions(this.context, selectedOptions))
        }

        context?.addProperty("name", "input-submit")
    }

    /**
     * Adds one checkbox per option in list order; a null list adds nothing.
     */
    private fun addCheckboxOptions(options: List<InputOption>?) {
        options?.forEach { option ->
            val checkBox =
                inflater.inflate(R.layout.checkboxItemLayout, checkboxContainer, false) as AppCompatCheckBox
            checkBox.apply {
                text = option.displayText
                tag = option
                // Each inflated view gets a fresh id, because the radio group selects and reports
                // buttons by id.
                id = ViewUtils.generateId()
                isChecked = option.isSelected
            }
            checkboxContainer.addView(checkBox)
        }
    }

    private fun addRadioOptions(options: List<InputOption>?) {
        // Stays -1 when no option is preselected; if several options are flagged as selected, the
        // last one wins.
        var selectedOption = -1
        options?.forEach { option ->
            val radioButton = inflater.inflate(R.layout.radioItemLayout, radioGroup, false) as RadioButton
            radioButton.apply {
                text = option.displayText
                tag = option
                id = ViewUtils.generateId()
                if (option.isSelected)
                    selectedOption = id
            }
            radioGroup.addView(radioButton)
        }
        // Runs after every button is added, so the group can find the button with this id.
        if (selectedOption > -1) {
            radioGroup.check(selectedOption)
        }
    }

    /**
     * Type 1 collects every checked checkbox in display order, and any other type collects at most
     * the one checked radio button. The result is empty when nothing is selected.
     */
    private fun getSelectedOptions(questionType: Int): List<InputOption> {
        val selectedOptions = mutableListOf<InputOption>()
        // Question type 1 uses checkboxes, every other type the radio group
        if (1 == questionType) {
            for (index in 0 until checkboxContainer.childCount) {
                val checkBox = checkboxContainer.getChildAt(index) as CheckBox
                val option = checkBox.tag as? InputOption
                if (option != null && checkBox.isChecked) {
                    selectedOptions.add(option)
                }
            }
        } else {
            // With nothing checked the id is NO_ID, so the lookup yields null and the list stays
            // empty.
            val option = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.tag
            val inputOption = if (option is InputOption) option else null
            inputOption?.let {
                selectedOptions.add(it)
            }
        }
        return selectedOptions
    }


    private fun renderOptions(messageUIModel: MessageUIModel, inputData: UserInputData) {
        // The holder is reused for other messages, so old options are cleared before new ones are
        // added.
        radioGroup.removeAllViews()
        checkboxContainer.removeAllViews()
        // Question type 1: multiple choice (checkboxes), 2: single choice (radio buttons)
        if (1 == inputData.questionType) {
            addCheckboxOptions(inputData.options)
        } else if (2 == inputData.questionType) {
            addRadioOptions(inputData.options)
        }

        // These tags let onClick read the message and input data from the clicked view rather than
        // from holder state.
        binding.subtitleText.setTag(R.id.tag_message_key, messageUIModel)
        binding.subtitleText.setTag(R.id.tag_input_data_key, inputData)
        binding.subtitleText.setOnClickListener(this@ActionableInputViewHolder)

        binding.titleText.setTag(R.id.tag_message_key, messageUIModel)
        binding.titleText.setOnClickListener(this@ActionableInputViewHolder)
    }

    /**
     * Mirrors getSelectedOptions: true when at least one checkbox, or the radio group, has a
     * selection.
     */
    private fun hasAnswer(questionType: Int): Boolean {
        if (1 == questionType) {
            for (index in 0 until checkboxContainer.childCount) {
                val checkBox = checkboxContainer.getChildAt(index) as CheckBox
                if (checkBox.isChecked) {
                    return true
                }
            }
            return false
        } else {
            return radioGroup.checkedRadioButtonId != RadioGroup.NO_ID
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.subtitleText -> {
                // Returns without action if either tag is missing or of the wrong type.
                val inputData = v?.getTag(R.id.tag_message_key) as? MessageUIModel ?: return
                val userInputData = v?.getTag(R.id.tag_input_data_key) as? UserInputData ?: return
                // Shows a toast instead of submitting when nothing is selected.
                if (!hasAnswer(userInputData.questionType)) {
                    ToastUtils.showMessage(R.string.answer_required_toast)
                    return
                }
                val actionableViewData = inputData.messageExtras?.extras?.actionableView ?: return
                // Runs before the listener call so the listener receives the message with its
                // reply and context already filled in.
                submitAnswer(userInputData, actionableViewData)
                listener.onMessageClicked(inputData)
            }
            binding.titleText -> {
                val inputData = v?.getTag(R.id.tag_message_key) as? MessageUIModel
                if (inputData != null) {
                    // A default negative message is written only when none is set or it is blank.
                    if (inputData.messageExtras?.extras?.actionableView?.negativeMessage.isNullOrBlank()) {
                        inputData.messageExtras?.extras?.actionableView?.negativeMessage = context.getString(R.string.default_negative_message)
                    }
                    listener.onMessageClicked(inputData)
                }
            }
        }
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        message.messageExtras?.extras?.actionableView?.let { actionableViewData ->
            inputData = try {
                Gson().fromJson(actionableViewData.parameters, UserInputData::class.java)
            } catch (e: JsonSyntaxException) {
                CrashReporter.logError(e)
                null
            }
            inputData?.let {
                renderOptions(message, it)
            } ?: run {
                radioGroup.removeAllViews()
                checkboxContainer.removeAllViews()
                binding.subtitleText.setOnClickListener(null)
                binding.titleText.setOnClickListener(null)
            }
        }
    }

    override fun setRootVisible(show: Boolean) {
        // Hides the header with GONE, so it takes no layout space.
        binding.viewAssistantMsg.header.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
