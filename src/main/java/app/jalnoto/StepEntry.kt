/*
 * Pairs a diary date string with a mutable chart value; equals compares only the date, ignoring
 * case.
 */
package app.jalnoto

class StepEntry(val diaryDateString: String, var yAxisValue: Float) {
    override fun equals(other: Any?): Boolean {
        return other is StepEntry && diaryDateString.equals(other.diaryDateString, ignoreCase = true)
    }

    override fun hashCode(): Int {
        return diaryDateString.hashCode()
    }
}
