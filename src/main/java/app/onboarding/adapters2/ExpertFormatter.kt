/*
 * Stateless helpers that turn expert data into display values for the expert cards:
 * case-insensitive key matching, a day code for the first free slot in list order, a language line
 * with the user's language in bold, and up to four capitalized tag labels. ExpertsAdapter calls
 * the last three while binding each row.
 */
package app.onboarding.adapters2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.obvivio.onboarding_growth_flow.ExpertTag

object ExpertFormatter {

    fun matchesAnySkipKey(skipKeys: List<String>?, key: String): Boolean {
        // `== true` turns a null list into false, and an empty list also gives false.
        return skipKeys?.any { key.equals(it, ignoreCase = true) } == true
    }

    // Returns 1 if an available slot starts today, 2 if tomorrow, else -1.
    fun getAvailabilityDay(slots: List<BaseSlot>?): Int {
        var availabilityDay = -1
        if (slots != null) {
            // Slots are checked in list order, and the first available one that is today or
            // tomorrow wins, so a tomorrow slot listed before a today slot gives 2.
            for (slot in slots) {
                if (!slot.isAvailable) {
                    continue
                }
                if (DateUtils2.isToday(slot.startTimeObject)) {
                    availabilityDay = 1
                    break
                }
                val startTimeObject = slot.startTimeObject
                // The tomorrow check needs a non-null start time; slots that fail both checks are
                // skipped.
                if (startTimeObject != null && DateUtils2.isTomorrow(startTimeObject.time)) {
                    availabilityDay = 2
                    break
                }
            }
        }
        return availabilityDay
    }

    fun buildLanguageText(languages: List<String>?, userPrefLanguage: String?): SpannableStringBuilder? {
        if (languages.isNullOrEmpty()) {
            return null
        }

        val stringBuilder = SpannableStringBuilder()
        val lastIndex = languages.size - 1
        // Example: ["English", "Hindi"] with preference "hindi" gives "English · Hindi" with only
        // "Hindi" in bold; a null preference bolds nothing.
        languages.forEachIndexed { index, language ->
            if (language.equals(userPrefLanguage, ignoreCase = true)) {
                val boldSpan = StyleSpan(Typeface.BOLD)
                val start = stringBuilder.length
                stringBuilder.append(language)
                // INCLUSIVE_EXCLUSIVE does not grow the span for text appended at its end, so the
                // separator that follows stays plain.
                stringBuilder.setSpan(boldSpan, start, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                stringBuilder.append(language)
            }
            if (index != lastIndex) {
                stringBuilder.append(" \u00B7 ")
            }
        }
        return stringBuilder
    }

    fun buildTagLabels(expertTags: List<ExpertTag>?): List<String> {
        if (expertTags.isNullOrEmpty()) {
            return emptyList()
        }
        // Example: six tags give four labels. A tag with a null or empty title still yields an
        // entry, built from an empty string.
        return expertTags.take(4).map { tag ->
            val title = tag.title?.takeIf { it.isNotEmpty() }.orEmpty()
            AppUtils2.capitalizeFirstLetter(title)
        }
    }
}
