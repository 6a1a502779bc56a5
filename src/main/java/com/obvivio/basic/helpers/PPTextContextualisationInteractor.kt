/*
 * Meets the pro-plan text contract by passing input to a TextContextualizationHelper with escaped
 * brace delimiters and no variables.
 */
package com.obvivio.basic.helpers

import com.obvivio.pro_plan.data.TextContextualiser

class PPTextContextualisationInteractor : TextContextualiser {

    @JvmField
    val contextualizer = TextContextualizationHelper(
        "\\{",
        "\\}",
        emptyMap()
    )

    override fun contextualise(input: String): String = contextualizer.replaceVariables(input)
}
