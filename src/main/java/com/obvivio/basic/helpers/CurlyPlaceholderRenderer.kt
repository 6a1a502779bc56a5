package com.obvivio.basic.helpers

import androidx.compose.runtime.internal.StabilityInferred
import templating.ApplyAndPair

@StabilityInferred(parameters = 0)
class CurlyPlaceholderRenderer : ApplyAndPair {

    /**
     * Braces are regex-escaped. With an empty key map, every placeholder goes through the default
     * handling of replaceKeysWithDefault.
     */
    private val replacer = KeyMappingContextualizer(
        "\\{",
        "\\}",
        emptyMap()
    )

    override fun format(input: String): String {
        return replacer.replaceKeysWithDefault(input)
    }

}
