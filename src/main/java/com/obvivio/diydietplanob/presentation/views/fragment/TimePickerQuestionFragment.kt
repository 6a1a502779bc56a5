/*
 * Asks the user for a time of day with a TimePicker that starts at 08:00 and shows the question
 * text from the settings JSON. Going forward turns the picked hour and minute into minutes through
 * DateUtils2.getTimeInMinutes and submits them with the current screen's ids; going back skips
 * submission. Button states follow one rule: true gives ButtonStates(0, 0) and false gives
 * ButtonStates(0, 1), and each picker change sets the first.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TimePicker
import com.google.gson.Gson
import com.obvivio.base.utils.DateUtils2
import app.ui.binding4.TimePickerBinding
import app.onboarding6.FlowQuestion2
import app.onboarding6.QuestionInfo
import app.onboarding6.UserResponse
import diet.plan.ui.ButtonStates
import json.GsonProvider

class TimePickerQuestionFragment :
    BaseDiyObQuestionFragment<TimePickerBinding>() {
    private val gson: Gson = GsonProvider.gson()

    private fun getHourAndMinute(): Pair<Int, Int> {
        val hour = binding.picker.hour
        val minute = binding.picker.minute
        return Pair(hour, minute)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTimeChanged(timePicker: TimePicker?, hour: Int, minute: Int) {
        setBackEnabled(true)
    }

    private fun setBackEnabled(disableBack: Boolean) {
        val buttonStates = if (disableBack) {
            ButtonStates(0, 0)
        } else {
            ButtonStates(0, 1)
        }
        viewModel.setButtonStates(buttonStates)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TimePickerBinding {
        return TimePickerBinding.inflate(inflater, container, false)
    }

    override fun onNavigationChanged(isGoingForward: Boolean) {
        // Back navigation records nothing; forward navigation needs a current screen and does
        // nothing if there is none.
        if (!isGoingForward) {
            navigateQuestion(false)
            return
        }

        val flowQuestion = viewModel.getCurrentScreen().value ?: return
        val (hour, minute) = getHourAndMinute()

        val userResponse = UserResponse(
            flowQuestion.questionType,
            flowQuestion.questionInfoId,
            flowQuestion.flowQuestionLogId,
            timeResponse = DateUtils2.getTimeInMinutes(hour, minute)
        )

        viewModel.submitPreferences(userResponse, isGoingForward)
    }

    override fun showQuestion(question: FlowQuestion2) {
        setBackEnabled(true)

        val questionInfo = gson.fromJson(question.questionSettings, QuestionInfo::class.java)
        if (questionInfo != null) {
            binding.titleText.text = questionInfo.questionText
        }

        // The default is 8:00, so submitting without touching the picker sends the minute value
        // for hour 8, minute 0.
        binding.picker.hour = 8
        binding.picker.minute = 0
        // The time changed listener can be invoked while the time picker is initialised
        binding.picker.setOnTimeChangedListener { timePicker, hour, minute ->
            onTimeChanged(timePicker, hour, minute)
        }
        // Hence resetting the button states now, in case they were changed by the listener.
        setBackEnabled(false)
    }
}
