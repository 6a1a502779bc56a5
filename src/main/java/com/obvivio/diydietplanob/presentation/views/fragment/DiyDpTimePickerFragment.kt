/*
 * Presents a time-of-day question and submits the chosen time as its answer. showQuestion reads
 * the title from the question's JSON settings and sets the picker to 8:00. It also pushes button
 * states to the shared viewModel through setBackNavigationLocked. Going forward reads the picker,
 * converts hour and minute with BaseCalendarUtils.getTimeInMinutes and submits an answer request
 * built from the current screen's ids. Going backward only navigates.
 */
package com.obvivio.diydietplanob.presentation.views.fragment

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.Gson
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import diet.plan.ui.ButtonStates as NavigationState
import app.onboarding6.UserResponse as DiyDpAnswerRequest
import app.onboarding6.FlowQuestion2 as DiyDpQuestion
import com.obvivio.diydietplanob.data.model.TextInputQuestionInfo
import com.obvivio.diydietplanob.databinding.DiyDpTimePickerBinding

class DiyDpTimePickerFragment : BaseDiyObQuestionFragment<DiyDpTimePickerBinding>() {

    private val gson: Gson = BaseGsonSingleton.getGson()

    override fun onNavigationChanged(isGoingForward: Boolean) {
        if (!isGoingForward)
            navigateQuestion(false)
        else {
            // With no current screen the forward press does nothing: no answer is sent and no
            // navigation happens.
            val question = viewModel.getCurrentScreen().value ?: return
            val selectedTime = getSelectedTime()
            val answerRequest = DiyDpAnswerRequest(question.questionType,
                    question.questionInfoId,
                    question.flowQuestionLogId,
                    timeResponse = BaseCalendarUtils.getTimeInMinutes(selectedTime.first, selectedTime.second))
            viewModel.submitPreferences(answerRequest, isGoingForward)
        }
    }

    override fun showQuestion(question: DiyDpQuestion) {
        setBackNavigationLocked(true)
        // Gson returns null for null settings, so the title keeps its layout value; malformed JSON
        // throws here uncaught.
        val qInfo = gson.fromJson(question.questionSettings, TextInputQuestionInfo::class.java)
        if (qInfo != null) {
            binding.tvTitle.text = qInfo.title
        }

        // Set default time to 8 AM
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The hour and minute properties exist only from API 23, so older devices use the
            // deprecated currentHour and currentMinute.
            binding.timePicker.hour = 8
            binding.timePicker.minute = 0
        } else {
            binding.timePicker.currentHour = 8
            binding.timePicker.currentMinute = 0
        }

        // Any change of time sends the state with true, which makes the second value 0.
        binding.timePicker.setOnTimeChangedListener { _, _, _ ->
            setBackNavigationLocked(true)
        }
        // The call above with true is overridden here, so the screen first shows with the second
        // value 1.
        setBackNavigationLocked(false)
    }

    fun getSelectedTime(): Pair<Int, Int> {
        // The hour is on the 0 to 23 scale whether or not the picker shows 12-hour mode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Pair(binding.timePicker.hour, binding.timePicker.minute)
        } else {
            Pair(binding.timePicker.currentHour, binding.timePicker.currentMinute)
        }
    }

    private fun setBackNavigationLocked(disableBack: Boolean) {
        // Only the second value depends on the flag: true gives 0 and false gives 1; the first is
        // always 0.
        val navigationState = NavigationState(0,
                if (disableBack) 0 else 1)
        viewModel.setButtonStates(navigationState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DiyDpTimePickerBinding {
        return DiyDpTimePickerBinding.inflate(inflater, container, false)
    }
}
