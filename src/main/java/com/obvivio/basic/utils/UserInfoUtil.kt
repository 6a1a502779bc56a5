/*
 * Fills message templates with the user's parameter values and checks whether the user meets a
 * list of validation rules. decodeParamMessage resolves each template parameter through
 * UserInfoUtils.getParamValue and formats the message with them. validateUserDataList runs the
 * rules in order and looks up each rule's current user value through the same getParamValue call.
 * validateUserData then compares that value with the rule's range or expected value, except
 * medical conditions, which come from ProfileExtrasPref.
 */
package com.obvivio.basic.utils

import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.UserValidationData

object UserInfoUtil {
    fun decodeParamMessage(
        customizedMessage: CustomizedMessage,
        defaultMessage: String,
        assessmentName: String? = null
    ): String {
        val paramList = customizedMessage.params
        var message = defaultMessage
        if (!paramList.isNullOrEmpty()) {
            // Holds one formatted argument per parameter, in the same order as the params list.
            val values = Array(paramList.size) { "" }

            var i = 0
            for (param in paramList) {
                var value = UserInfoUtils.getParamValue(param, assessmentName)
                // An unresolved parameter becomes an empty string so every slot still gets an
                // argument, e.g. params ["name"] with "Hi %s" and no name value gives "Hi ".
                if (value == null) {
                    value = ""
                }
                values[i] = value
                i++
            }
            val messageSent = customizedMessage.message
            if (messageSent != null) {
                message = String.format(messageSent, *values)
            }
        } else {
            val messageSent = customizedMessage.message
            if (messageSent != null) {
                message = messageSent
            }
        }
        // defaultMessage survives only when the customized message text is null.
        return message
    }

    fun validateUserDataList(userValidations: List<UserValidationData>): Boolean {
        // Stops at the first failing rule; an empty list passes.
        for (i in userValidations.indices) {
            if (!getAndValidateUserData(userValidations[i])) {
                return false
            }
        }
        return true
    }

    private fun getAndValidateUserData(data: UserValidationData): Boolean {
        val actualValidationData = data.validationType
        return if (actualValidationData == null || ObvivioUtils.isEmpty(actualValidationData)) {
            false
        } else validateUserData(data, UserInfoUtils.getParamValue(actualValidationData, ""))
    }

    fun validateUserData(userValidation: UserValidationData, actualValue: String?): Boolean {
        val validationType = userValidation.validationType
        if (validationType == null || ObvivioUtils.isEmpty(validationType)) {
            return false
        }
        // The validationType string picks how actualValue is compared.
        when (validationType) {
            "medical_conditions" -> {
                val medicalList: List<String>? =
                    ProfileExtrasPref.getInstance().medicalConditions
                // With no stored conditions the rule fails, and actualValue is ignored here.
                if (medicalList != null && !medicalList.isEmpty()) {
                    val conditionSelected = userValidation.validUserValue
                    if (ObvivioUtils.isEmpty(conditionSelected)) {
                        return false
                    }
                    for (condition in medicalList) {
                        // Passes if any stored condition matches the rule's value, ignoring case.
                        if (condition.equals(conditionSelected, ignoreCase = true)) {
                            return true
                        }
                    }
                    return false
                }
                return false
            }

            "days_since_joined", "days_since_purchased" -> try {
                if (ObvivioUtils.isEmpty(actualValue)) {
                    return false
                }
                val value = actualValue!!.toLong()
                // The range is inclusive at both ends: with min 0 and max 30, "30" passes and "31"
                // fails. Non-numeric text throws in toLong, is logged and fails.
                return value in userValidation.validMinRange..userValidation.validMaxRange
            } catch (e: Exception) {
                CrittericismUtils.logHandledException(e)
                return false
            }

            "bmi" -> try {
                if (ObvivioUtils.isEmpty(actualValue)) {
                    return false
                }
                val value = actualValue!!.toFloat()
                // Zero is rejected even inside the range, so "0" fails when min is 0.
                return value != 0f && value >= userValidation.validMinRange && value <= userValidation.validMaxRange
            } catch (e: Exception) {
                CrittericismUtils.logHandledException(e)
                return false
            }

            "age" -> try {
                if (ObvivioUtils.isEmpty(actualValue)) {
                    return false
                }
                val value = actualValue!!.toInt()
                // Same rule as bmi but with whole numbers, so "25.5" throws and fails.
                return value != 0 && value >= userValidation.validMinRange && value <= userValidation.validMaxRange
            } catch (e: Exception) {
                CrittericismUtils.logHandledException(e)
                return false
            }

            "super_bot_eligibility" -> {
                if (ObvivioUtils.isEmpty(actualValue)) {
                    return false
                }
                // Only the text "true", in any case, passes.
                return actualValue!!.equals("true", ignoreCase = true)
            }

            else -> {
                val actualUserValue = userValidation.validUserValue
                // Other types need both values non-empty and equal, ignoring case.
                return (actualValue != null && !ObvivioUtils.isEmpty(actualValue)
                        && !ObvivioUtils.isEmpty(actualUserValue)
                        && actualValue.equals(actualUserValue, ignoreCase = true))
            }
        }
    }
}
