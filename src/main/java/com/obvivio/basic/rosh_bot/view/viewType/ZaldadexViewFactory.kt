/*
 * Decides whether a Validation passes by reading the saved config string stored under the
 * validation's type from ZaldaDexRepository2 and checking it against the validation. Numeric types
 * are checked against an inclusive min to max range, medical_conditions matches tags in a JSON
 * array, and any other type needs a case-insensitive equal value. A missing saved value, missing
 * bounds or bad number gives false rather than an error.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Validation
import com.obvivio.basic.utils.ObvivioUtils
import org.json.JSONArray
import org.json.JSONException

object ZaldadexViewFactory {

    // Validations
    fun isValidationPassed(validation: Validation): Boolean {
        // A null or empty type fails at once.
        val key = validation.type
        if (key == null || ObvivioUtils.isEmpty(key)) {
            return false
        }

        when (key) {
            "age" -> {
                // Inclusive integer range: a saved "30" with min "18" and max "60" passes. A
                // non-numeric saved value or bound is logged and fails.
                var isValid = false
                try {
                    val savedState = ZaldaDexRepository2.getConfigString(key) ?: return false
                    val age = savedState.toInt()
                    if (Integer.parseInt(validation.min) <= age && age <= Integer.parseInt(validation.max)) {
                        isValid = true
                    }
                } catch (e: NumberFormatException) {
                    ErrorLogger.logException(e)
                }
                return isValid
            }
            "bmi" -> {
                // The saved value is read as a float against integer bounds, so "24.5" with min
                // "18" and max "25" passes.
                var isValid = false
                try {
                    val savedState = ZaldaDexRepository2.getConfigString(key) ?: return false
                    val bmi = savedState.toFloat()
                    if (Integer.parseInt(validation.min) <= bmi && bmi <= Integer.parseInt(validation.max)) {
                        isValid = true
                    }
                } catch (e: NumberFormatException) {
                    ErrorLogger.logException(e)
                }
                return isValid
            }
            "days_since_joined", "days_since_purchased" -> {
                // Any exception here, including a bad number or a null bound, is logged and fails;
                // an empty saved value fails without logging.
                try {
                    val savedState = ZaldaDexRepository2.getConfigString(key)
                    if (ObvivioUtils.isEmpty(savedState)) {
                        return false
                    }
                    var isValid = false
                    if (savedState != null) {
                        val days = savedState.toLong()
                        if (java.lang.Long.parseLong(validation.min) <= days &&
                            days <= java.lang.Long.parseLong(validation.max)
                        ) {
                            isValid = true
                        }
                    }
                    return isValid
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    return false
                }
            }
            "medical_conditions" -> {
                val savedState = ZaldaDexRepository2.getConfigString(key) ?: return false
                val keyToPass = validation.value ?: return false
                // The saved state is a JSON array of objects, each with a "tag"; passing means any
                // tag equals the value, ignoring case. Malformed JSON fails the check.
                try {
                    // The sequence is lazy, so any stops at the first matching tag; a malformed
                    // element after a match is never read. Before a match, an element that is not
                    // an object or has no "tag" throws JSONException and fails the whole check.
                    val medicalConditions = JSONArray(savedState)
                    val tags = (0 until medicalConditions.length())
                        .asSequence()
                        .map {
                            medicalConditions.getJSONObject(it)
                        }
                    return tags.any {
                        keyToPass.equals(it.getString("tag"), true)
                    }
                } catch (e: JSONException) {
                    ErrorLogger.logException(e)
                    return false
                }
            }
            else -> {
                // Plain string match ignoring case: a saved "Female" passes a value of "female".
                // If either side is empty, the check fails.
                val savedState = ZaldaDexRepository2.getConfigString(key) ?: return false
                val keyToPass = validation.value
                return if (ObvivioUtils.isEmpty(savedState) || ObvivioUtils.isEmpty(keyToPass))
                    false
                else {
                    savedState.equals(keyToPass, true)
                }
            }
        }
    }
}
