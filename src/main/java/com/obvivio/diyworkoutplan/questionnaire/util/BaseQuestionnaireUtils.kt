/*
 * Builds shared pieces for questionnaire screens: option views sized in dp with matching padding
 * and top margin, a two-colour progress label, and checks on numeric answers and question styles.
 * All helpers sit in the companion object and keep no state.
 */
package com.obvivio.diyworkoutplan.questionnaire.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.basic.R
import com.obvivio.diyworkoutplan.questionnaire.data.model.ExtraInfo

open class BaseQuestionnaireUtils {

    companion object {
        /**
         * Each button gets 8dp side padding, an 8dp top margin, full width and a fixed 48dp
         * height, for a LinearLayout-based parent.
         */
        fun createRadioButton(context: Context): RadioButton {
            val radioButton = RadioButton(context)
            val padding = BaseObviVioUtils.dpToPx(8)
            radioButton.setPadding(padding, 0, padding, 0)
            val radioLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BaseObviVioUtils.dpToPx(48)
            )
            radioLayoutParams.setMargins(0, padding, 0, 0)
            radioButton.layoutParams = radioLayoutParams
            return radioButton
        }

        /**
         * Uses the same sizing as createRadioButton, but with RadioGroup layout params.
         */
        fun createCheckBox(context: Context): CheckBox {
            val checkbox = CheckBox(context)
            val padding = BaseObviVioUtils.dpToPx(8)
            checkbox.setPadding(padding, 0, padding, 0)
            val radioLayoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BaseObviVioUtils.dpToPx(48)
            )
            radioLayoutParams.setMargins(0, padding, 0, 0)
            checkbox.layoutParams = radioLayoutParams
            return checkbox
        }

        fun buildProgressText(
            context: Context,
            current: Int,
            total: Int,
            @ColorRes indexColor: Int,
            @ColorRes countColor: Int
        ): SpannableStringBuilder {
            val sb = SpannableStringBuilder()
            val index = current.toString()
            sb.append(index)
            // Both index spans cover only the digits appended so far and end before the space
            // added next.
            sb.setSpan(TypefaceSpan("sans-serif-medium"), 0, sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, indexColor)),
                0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.append(" ")
            val totalStart = sb.length
            // For example, current 3 and total 10 give "3 " followed by the formatted total:
            // character 0 gets the medium typeface and indexColor, the space gets no span, and
            // everything from index 2 on gets countColor.
            val remaining = context.getString(R.string.wp_diy_questionnaire_total_formatted, total)
            sb.append(remaining)
            sb.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, countColor)),
                totalStart,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return sb
        }

        fun isValueInRange(value: Double, extraInfo: ExtraInfo?): Boolean {
            // A missing bound leaves that side open, so with no extraInfo every value passes.
            // Bounds are inclusive: min 5 and max 10 accept 5 and 10 but reject 10.5.
            val min = extraInfo?.min?.toDouble() ?: -Double.MAX_VALUE
            val max = extraInfo?.max?.toDouble() ?: Double.MAX_VALUE
            return min <= value && value <= max
        }

        fun isInputStyle(questionStyle: Int?):Boolean {
            // True only for styles 0, 2 and 4; null or any other value gives false.
            return questionStyle == 0
                    || questionStyle == 2
                    || questionStyle == 4
        }
    }
}
