/*
 * Decides whether a stored user value satisfies one validation, chosen by the validation type.
 * Numeric types read a config string and test it against inclusive min and max bounds. Medical
 * conditions are searched in a JSON array of tags, and any other type compares strings ignoring
 * case. Missing, empty or unparsable data always counts as failed, and parse errors are reported
 * to CrashReporter.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Validation
import com.obvivio.basic.utils.ObvivioUtils
import org.json.JSONArray
import org.json.JSONException

object ValidationChecker {
    fun isValidationPassed(validation: Validation): Boolean {
        val stateKey = validation.type

        if (stateKey == null || ObvivioUtils.isEmpty(stateKey)) {
            return false
        }
        when (stateKey) {
            "age" -> {
                try {
                    val configValue = ZaldaDexRepository2.getConfigString(stateKey)
                    val age = configValue?.toInt() ?: return false
                    // Both bounds are inclusive: a stored "30" with min 18 and max 30 passes,
                    // while "31" fails. A non-numeric stored value throws NumberFormatException
                    // and fails.
                    return validation.min.toInt() <= age && age <= validation.max.toInt()
                } catch (nfe: NumberFormatException) {
                    CrashReporter.logException(nfe)
                    return false
                }
            }

            "bmi" -> {
                try {
                    val bmiValue = ZaldaDexRepository2.getConfigString(stateKey)
                    val bmi = bmiValue?.toFloat() ?: return false
                    // The BMI is parsed as a float and compared against the bounds as whole
                    // numbers converted to float. For example, a stored "22.5" with min 18 and max
                    // 25 passes.
                    return validation.min.toInt().toFloat() <= bmi && bmi <= validation.max.toInt()
                        .toFloat()
                } catch (nfe: NumberFormatException) {
                    CrashReporter.logException(nfe)
                    return false
                }
            }

            "medical_conditions" -> {
                val medicalConditionsArr = ZaldaDexRepository2.getConfigString(stateKey)
                    ?: // When there is no medical conditions
                    return false

                val input = validation.value
                    ?: // When validation parameters are invalid/no parameters
                    return false

                try {
                    val jsonArray = JSONArray(medicalConditionsArr)

                    // The match is any tag equal to the validation value, ignoring case: a stored
                    // [{"tag":"Diabetes"}] matches "diabetes". The sequence is consumed by any
                    // inside the try, so a missing tag or a non-object entry is caught and fails.
                    return (0 until jsonArray.length())
                        .asSequence()
                        .map {
                            jsonArray.getJSONObject(it)
                        }.any { medicalCondition ->
                            val tag = medicalCondition.getString("tag")
                            input.equals(tag, ignoreCase = true)
                        }
                } catch (je: JSONException) {
                    CrashReporter.logException(je)
                    return false
                }
            }

            "days_since_joined", "days_since_purchased" -> {
                try {
                    val configValue = ZaldaDexRepository2.getConfigString(stateKey)
                    // An empty stored value fails before parsing. Any other parse failure is
                    // caught broadly as Exception.
                    val daysSince = if (ObvivioUtils.isEmpty(configValue)) {
                        return false
                    } else {
                        configValue?.toLong() ?: return false
                    }
                    return validation.min.toLong() <= daysSince && daysSince <= validation.max.toLong()
                } catch (ex: Exception) {
                    CrashReporter.logException(ex)
                    return false
                }
            }

            else -> {
                val stateValue = ZaldaDexRepository2.getConfigString(stateKey)
                    ?: // When there is no state value
                    return false

                val input = validation.value

                // Both sides must be non-empty, so two empty strings never count as a match.
                if (ObvivioUtils.isEmpty(stateValue) || ObvivioUtils.isEmpty(
                        input
                    )
                ) {
                    return false
                }

                return stateValue.equals(input, ignoreCase = true)
            }
        }
    }
}
