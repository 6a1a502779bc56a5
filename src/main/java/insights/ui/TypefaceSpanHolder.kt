/*
 * Holds one medium sans-serif typeface span, shared wherever it is applied.
 */
package insights.ui

import android.text.style.TypefaceSpan

val sansSerifMediumSpan = TypefaceSpan("sans-serif-medium")
