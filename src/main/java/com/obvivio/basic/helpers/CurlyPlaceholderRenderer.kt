package com.obvivio.basic.helpers

import androidx.compose.runtime.internal.StabilityInferred
import text.GreetingFormatter

@StabilityInferred(parameters = 0)
class CurlyPlaceholderRenderer : GreetingFormatter {

    /**
     * Braces are regex-escaped. With an empty key map, every placeholder is replaced with an empty string by
     * replaceKeys.
     */
    private val replacer = KeyMappingContextualizer(
        "\\{",
        "\\}",
        emptyMap()
    )

    override fun transform(input: String): String {
        return replacer.replaceKeys(input)
    }

}
