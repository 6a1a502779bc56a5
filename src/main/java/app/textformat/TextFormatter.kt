/*
 * Declares filling text from TemplateValues, fetching a key mapping as a Single, and building
 * TemplateValues from such a mapping.
 */
package app.textformat

import io.reactivex.Single

interface TextFormatter {
    fun formatText(originalText: String, instance: TemplateValues): String
    fun observeKeyMapping(): Single<Map<String, String>>
    fun buildFormatter(keyMapping: Map<String, String>): TemplateValues
}
