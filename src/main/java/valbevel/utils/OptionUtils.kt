/*
 * Helpers for options: a clamped percentage, shuffling with the "other" option kept last, and
 * bound checks.
 */
package valbevel.utils

import com.obvivio.valbevel.data.model.ExtraInfo
import com.obvivio.valbevel.data.model.Option

object OptionUtils {
    /**
     * Truncates, so 1 of 3 gives 33; current at or above total gives 100, which also covers total
     * 0 without dividing.
     */
    fun percentage(current: Int, total: Int): Int {
        return when {
            current <= 0 -> 0
            current >= total -> 100
            else ->
                (current.toFloat() / total * 100).toInt()
        }
    }

    /**
     * Only the first isOther option is added back at the end.
     */
    fun shuffleOptions(optionList: List<Option>): List<Option> {
        val otherOption = optionList.firstOrNull { it.extraInfo?.isOther == true }
        val shuffledOptions =
            optionList.filter { it.extraInfo?.isOther != true }.shuffled().toMutableList()
        otherOption?.let { shuffledOptions.add(it) }

        return shuffledOptions
    }

    fun isSpecialQuestionType(questionType: Int): Boolean {
        return questionType == 52
    }

    /**
     * Both bounds are inclusive, and a missing bound leaves that side open.
     */
    fun isWithinRange(value: Double, extraInfo: ExtraInfo?): Boolean {
        val minValue = extraInfo?.minValue?.toDouble() ?: -Double.MAX_VALUE
        val maxValue = extraInfo?.maxValue?.toDouble() ?: Double.MAX_VALUE

        return value in minValue..maxValue
    }
}
