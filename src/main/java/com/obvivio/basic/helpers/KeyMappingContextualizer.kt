/*
 * Replaces placeholders in text with values looked up by key. The pattern is built from a prefix,
 * a captured run of word characters and a suffix, which default to "&#<" and ">". replaceKeys
 * takes values from the map given to the constructor, while the companion's replaceMatches takes
 * them from the current user's profile. In both, an unknown key becomes an empty string, and an
 * exception returns the text unchanged.
 */
package com.obvivio.basic.helpers

import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.utils.CrashReporter
import app.template.TemplateVariables
import app.textformat.TemplateValues
import kotlin.text.Regex
import kotlin.text.RegexOption

@StabilityInferred(parameters = 0)
class KeyMappingContextualizer(
    regexPrefix: String,
    regexSuffix: String, private val keyMapping: Map<String, String>
) : TemplateValues() {

    constructor(keyMapping: Map<String, String>) : this("&#<", ">", keyMapping)

    /**
     * Prefix and suffix are inserted as regex source without escaping, and case is ignored; for
     * example, "Hi &#<name>" with name mapped to "Ann" gives "Hi Ann".
     */
    private val pattern = Regex("$regexPrefix(\\w+)$regexSuffix", RegexOption.IGNORE_CASE)

    fun replaceKeys(originalText: String): String {
        try {
            return pattern.replace(originalText) {
                val key: String?
                if(it.groups.size < 2) return@replace ""
                else {
                    key = it.groups[1]?.value
                }

                return@replace keyMapping[key] ?: ""
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            return originalText
        }
    }

    /**
     * Uses this instance's pattern but takes values from the profile instead of keyMapping.
     */
    fun replaceKeysWithProfileValues(originalText: String): String {
        return replaceMatches(originalText, pattern)
    }

    companion object ReplaceWithProfileValue {
        /**
         * Annotated for worker threads, since each match looks up a profile value for the current
         * user.
         */
        @WorkerThread
        fun replaceMatches(originalText: String, regex: Regex = Regex("&#<(\\w+)>", RegexOption.IGNORE_CASE)): String {
            try {
                return regex.replace(originalText) {
                    val key: String?
                    if(it.groups.size < 2) return@replace ""
                    else {
                        key = it.groups[1]?.value
                    }

                    return@replace TemplateVariables.getProfileValueForCurrentUser(key, null) ?: ""
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                return originalText
            }
        }
    }

}
