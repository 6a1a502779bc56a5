package app.textformat

import io.reactivex.Single as b0_2

interface TextFormatter {
    fun formatText(originalText: String, instance: TemplateValues): String
    fun observeKeyMapping(): b0_2<Map<String, String>>
    /**
     * Builds template values from a key mapping, such as one from observeKeyMapping.
     */
    fun buildFormatter(keyMapping: Map<String, String>): TemplateValues
}
