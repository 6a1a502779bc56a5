/*
 * Helps drive a workout questionnaire screen. It turns a question's options and the user's saved
 * answer ids into option-to-checked maps, and can re-index those maps by position or clear their
 * checks. It decides whether the Next step is allowed and styles the text views, radio buttons and
 * checkboxes that show each option.
 */
package com.obvivio.basic.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.brisaRia.presentation.models.Option
import com.obvivio.basic.brisaRia.presentation.models.Question
import com.obvivio.basic.brisaRia.presentation.models.UserWorkoutPreference
import kotlin.math.roundToInt

object WorkoutQuestionnaireUtils {
    /**
     * The map keeps the options in question order and marks each one true only if its id appears
     * in the answers. With a null options list the map is empty, and with a null preference or
     * null answers every option is false. For example, options A(id 1) and B(id 2) with answers
     * [2] give {A=false, B=true}.
     */
    fun getMapOfQuestionAndAnswer(
        question: Question,
        userWorkoutPreference: UserWorkoutPreference?
    ): LinkedHashMap<Option, Boolean> {
        val map: LinkedHashMap<Option, Boolean> = LinkedHashMap()
        question.options?.forEach { option ->
            userWorkoutPreference?.answers?.forEach { answerId ->
                if (answerId == option.id) {
                    map[option] = true
                }
            }

            // Options that matched no answer id get an explicit false, so the map always has one
            // entry per option.
            if (!map.containsKey(option)) {
                map[option] = false
            }
        }
        return map
    }

    /**
     * The text and its compound drawables get the same color, so an icon's tint follows the
     * enabled state.
     */
    fun setTextViewEnableState(isEnabled: Boolean, textView: TextView, context: Context) {
        textView.isEnabled = isEnabled
        if (isEnabled) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.enabled_text_color))
            ViewUtils2.setTextViewDrawableColorInt(
                textView,
                ContextCompat.getColor(context, R.color.enabled_text_color)
            )
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.disabled_text_color))
            ViewUtils2.setTextViewDrawableColorInt(
                textView,
                ContextCompat.getColor(context, R.color.disabled_text_color)
            )
        }
    }

    /**
     * Mutates and returns the same map, keeping each option but setting every check to false. It
     * expects keys 0 until size, as geAnswersForGivenPosition produces; a missing key in that
     * range is stored as Pair(null, false).
     */
    fun changeAnswerState(map: HashMap<Int, Pair<Option?, Boolean>>): HashMap<Int, Pair<Option?, Boolean>> {
        for (index in 0 until map.size) {
            val pair = map[index]
            map[index] = Pair(pair?.first, false)
        }
        return map
    }

    /**
     * Numbers entries in the input map's iteration order, so {A=false, B=true} becomes
     * {0=(A,false), 1=(B,true)}.
     */
    fun geAnswersForGivenPosition(map: LinkedHashMap<Option, Boolean>): HashMap<Int, Pair<Option, Boolean>> {
        val finalMap = HashMap<Int, Pair<Option, Boolean>>()
        var i = 0
        for ((key, value) in map) {
            finalMap[i] = Pair(key, value)
            i++
        }
        return finalMap
    }

    /**
     * Next is enabled when there is at least one answer id, when noOptionsAvailable is true, or
     * when otherAnswer is non-empty. It is disabled only when all three are absent.
     */
    fun isNextEnabled(userWorkoutPreference: UserWorkoutPreference): Boolean {
        return !(userWorkoutPreference.answers.isNullOrEmpty()
                && userWorkoutPreference.noOptionsAvailable != true
                && userWorkoutPreference.otherAnswer.isNullOrEmpty())
    }

    fun createRadioButton(
        context: Context,
        rdbtn: RadioButton,
        entry: Map.Entry<Option, Boolean>
    ) {
        rdbtn.apply {
            isChecked = entry.value
            text = HtmlUtils.fromHtml(context.getString(R.string.txt_radio_entry_for_questionaire, entry.key.tagName))
            // RTL direction puts the radio circle on the trailing side of the label.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // The row height is 48dp converted to pixels, so a density of 2.0 gives 96px. Weight 1
            // lets the rows share the group's space.
            layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                (48 * context.resources.displayMetrics.density).roundToInt(),
                1f
            )
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    fun setCheckboxValue(
        context: Context,
        tagName: String,
        checkBox: CheckBox,
        isChecked: Boolean
    ) {
        checkBox.apply {
            // The checkbox is always made visible, whatever its previous state.
            visibility = View.VISIBLE
            text = tagName
            this.isChecked = isChecked
        }
    }
}
