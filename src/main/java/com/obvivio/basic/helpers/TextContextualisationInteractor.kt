/*
 * Meets the diet-plan text contract the same way: input goes to a helper with escaped brace
 * delimiters and an empty variable map.
 */
package com.obvivio.basic.helpers

import com.obvivio.diydietplanob.data.TextContextualisationContract

class TextContextualisationInteractor : TextContextualisationContract {

    @JvmField
    val contextualizer = TextContextualizationHelper(
        "\\{",
        "\\}",
        emptyMap()
    )

    override fun contextualise(input: String): String = contextualizer.replaceVariables(input)

}
