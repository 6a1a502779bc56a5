/*
 * Decides whether the current user passes a list of profile rules, and fills message templates
 * with profile values. areAllValid runs isValid on each rule in order. isValid picks the profile
 * field named by the rule's type, reads that field's value for the current user through
 * TemplateVariables, and passes both to checkRule, which applies the test for that type. Both
 * country code rule types read the same country_code field. formatMessage shares only the profile
 * lookup.
 */
package app.template

import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.UserValidationData
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.ObvivioUtils

object UserValidationChecker {


    /**
     * A rule with a null or empty type never passes. The lookup uses an empty tag, while
     * formatMessage passes the caller's tag.
     */
    private fun isValid(userValidation: UserValidationData): Boolean {
        var field = userValidation.validationType
        // Both country code rules read the same profile value
        if (field in listOf("country_code_exclude", "country_code_exists", )) {
            field = "country_code"
        }
        field?.apply {
            if (ObvivioUtils.isEmpty(this)) {
                return false
            }
            val userData = TemplateVariables.getProfileValueForCurrentUser(this, "")
            return checkRule(userValidation, userData)
        }
        return false
    }

    /**
     * Each entry of params names a profile value, looked up with the given tag and placed in order
     * into the message's format placeholders; a missing value becomes an empty string. For
     * example, "Hi %s" with params ["name"] gives "Hi " followed by that profile value. A null
     * message falls back to defaultMessage.
     */
    fun formatMessage(customizedMessage: CustomizedMessage, defaultMessage: String, tag: String? = null): String {
        val message: String?
        if (!customizedMessage.params.isNullOrEmpty()) {
            val size = customizedMessage.params!!.size
            val params = Array(size){""}
            for ((index, value) in customizedMessage.params!!.withIndex()) {
                params[index] = TemplateVariables.getProfileValueForCurrentUser(value, tag)?:""
            }
            message = customizedMessage.message?.let { String.format(it, *params) }
        } else {
            message = customizedMessage.message
        }
        return message?:defaultMessage
    }

    /**
     * A null or empty type fails. The return false statements inside the when leave checkRule
     * itself, because let is inline. Numeric ranges include both ends: with validMinRange 18 and
     * validMaxRange 60, "18" and "60" pass and "61" fails.
     */
    fun checkRule(userValidation: UserValidationData,  userData: String?): Boolean {
        return userValidation.validationType?.let {
            if (ObvivioUtils.isEmpty(it)) false else when (it) {
                "age" -> {
                    try {
                        if (ObvivioUtils.isEmpty(userData)) {
                            return false
                        }
                        // A non-numeric value becomes 0 and fails, as does a real 0, even if the
                        // range includes 0.
                        val value = userData?.toIntOrNull() ?: 0
                        value != 0 && userValidation.validMinRange <= value && value <= userValidation.validMaxRange
                    } catch (e: java.lang.Exception) {
                        CrashReporter.logException(e)
                        false
                    }
                }
                "bmi" -> {
                    try {
                        if (ObvivioUtils.isEmpty(userData)) {
                            return false
                        }
                        val value = userData?.toFloatOrNull() ?: 0f
                        value != 0f && userValidation.validMinRange <= value && value <= userValidation.validMaxRange
                    } catch (e: java.lang.Exception) {
                        CrashReporter.logException(e)
                        false
                    }
                }
                "time_since_last_fc_ft_consultation" -> {
                    try {
                        if (userData.isNullOrBlank()) {
                            return false
                        }
                        // Here 0 is accepted. A non-numeric value makes toLong throw, which is
                        // logged and counted as a failed rule.
                        val value = userData.toLong()
                        userValidation.validMinRange <= value && value <= userValidation.validMaxRange
                    } catch (e: java.lang.Exception) {
                        CrashReporter.logException(e)
                        false
                    }
                }
                "days_since_joined", "days_since_purchased" -> {
                    try {
                        if (userData.isNullOrBlank()) {
                            return false
                        }
                        val value = userData.toLong()
                        userValidation.validMinRange <= value && value <= userValidation.validMaxRange
                    } catch (e: java.lang.Exception) {
                        CrashReporter.logException(e)
                        false
                    }
                }
                "medical_conditions" -> {
                    // This rule ignores userData. It passes when validUserValue matches, ignoring
                    // case, one of the medical condition tags saved in ProfileExtrasPref.
                    val savedMedicalConditions = ProfileExtrasPref.getInstance().checkedMedicalConditionTags
                    if (savedMedicalConditions.isNullOrEmpty())
                        return false
                    val validUserValue = userValidation.validUserValue
                    if (ObvivioUtils.isEmpty(validUserValue)) {
                        return false
                    }
                    for (condition in savedMedicalConditions) {
                        if (condition.equals(validUserValue, true))
                            return true
                    }
                    false
                }
                "andrid_app_version" -> {
                    try {
                        if (ObvivioUtils.isEmpty(userData)) {
                            return false
                        }
                        val value = userData?.toIntOrNull() ?: 0
                        value != 0 && userValidation.validMinRange <= value && value <= userValidation.validMaxRange
                    } catch (e: java.lang.Exception) {
                        CrashReporter.logException(e)
                        false
                    }
                }
                "super_bot_eligibility" -> {
                    if (ObvivioUtils.isEmpty(userData)) {
                        return false
                    }
                    // Passes only for the text true in any letter case.
                    userData.equals("true", true)
                }
                "source", "country_code_exists" -> {
                    if (userData.isNullOrBlank()) {
                        return false
                    }
                    // Passes when values contains the profile value by equality; a null values
                    // list fails.
                    userValidation.values?.contains(userData)?:false
                }
                "country_code_exclude" -> {
                    if (userData.isNullOrBlank()) {
                        return false
                    }
                    // With a null list the default true is negated to false, so the rule fails.
                    // With values [IN, US], a user in IN fails and a user in GB passes.
                    !(userValidation.values?.contains(userData)?:true)
                }
                else -> {
                    // Any other type is a case-insensitive equality test against validUserValue,
                    // and it fails when either side is empty.
                    val validUserValue = userValidation.validUserValue
                    !ObvivioUtils.isEmpty(userData) && !ObvivioUtils.isEmpty(validUserValue) &&
                            userData.equals(validUserValue, true)
                }
            }
        }?: false
    }
    /**
     * Stops at the first failing rule; an empty list passes.
     */
    fun areAllValid(userValidations: List<UserValidationData>): Boolean {
        for (userValidation in userValidations) {
            if (!isValid(userValidation)) {
                return false
            }
        }
        return true
    }
}
