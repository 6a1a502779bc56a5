/*
 * Adds extensions that count a PreviewParameterProvider's values by walking its whole values
 * sequence; valuesCount just delegates to countValues.
 */
package app.preview2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal object PreviewParameters {

    @JvmStatic
    fun PreviewParameterProvider<*>.countValues(): Int {
        return values.count()
    }

    /** Same as [countValues]. */
    @JvmStatic
    fun PreviewParameterProvider<*>.valuesCount(): Int {
        return countValues()
    }
}
