/*
 * Replaces placeholder tokens in text with values taken from a key map given at construction or
 * from user info. A token is the prefix, a word key and the suffix, matched case-insensitively.
 * Unknown keys become empty strings, and an exception is logged and leaves the text unchanged.
 */
package com.obvivio.basic.helpers

import androidx.annotation.WorkerThread
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import userinfo.UserInfoFormatter
import contextualizer.BaseContextualizer

class TextContextualizationHelper(
    regexPrefix: String,
    regexSuffix: String,
    private val keyMapping: Map<String, String>
) : BaseContextualizer() {

    /**
     * Prefix and suffix go into the regex raw, so any characters with regex meaning act as syntax,
     * not literals.
     */
    private val pattern: Regex = Regex(
        "$regexPrefix(\\w+)$regexSuffix", RegexOption.IGNORE_CASE
    )

    constructor(keyMapping: Map<String, String>) :
            this(
                "&#<",
                ">", keyMapping
            )

    fun contextualizeText(originalText: String): String {
        var result = originalText
        try {
            result = pattern.replace(originalText) { matchResult ->
                if (matchResult.groups.size < 2) {
                    return@replace ""
                }
                val key = matchResult.groups[1]?.value
                // The lookup uses the captured key as written. With name mapped to Ana, "Hi
                // &#<name>" gives "Hi Ana", while "&#<NAME>" matches but finds no key and becomes
                // "".
                keyMapping[key] ?: ""
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
        return result
    }

    /**
     * Uses this instance's pattern but takes values from user info, not from keyMapping.
     */
    fun contextualizeWithPattern(originalText: String): String {
        return contextualizeTextFromUserInfo(originalText, pattern)
    }

    companion object {

        @WorkerThread
        fun contextualizeTextFromUserInfo(
            originalText: String,
            regex: Regex = Regex(
                "&#<(\\w+)>",
                RegexOption.IGNORE_CASE
            )
        ): String {
            var result = originalText
            try {
                result = regex.replace(originalText) { matchResult ->
                    if (matchResult.groups.size < 2) {
                        return@replace ""
                    }
                    val key = matchResult.groups[1]?.value
                    UserInfoFormatter.getUserInfoValue(key, null) ?: ""
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            return result
        }
    }
}
