/*
 * Top-level lookup tables keyed by option numbers 1 to 5, matching indexes. Two of them give
 * alternative drawable icon sets, and one gives a string label for each option.
 */
package icon.mapping

import com.obvivio.basic.R

val indexes = intArrayOf(
    1, 2, 3, 4, 5
)

val drawablesC = mapOf(
    1 to R.drawable.option1Icon,
    2 to R.drawable.option2Icon,
    3 to R.drawable.option3Icon,
    4 to R.drawable.option4Icon,
    5 to R.drawable.option5Icon
)

val drawablesB = mapOf(
    1 to R.drawable.option1IconAlt,
    2 to R.drawable.option2IconAlt,
    3 to R.drawable.option3IconAlt,
    4 to R.drawable.option4IconAlt,
    5 to R.drawable.option5IconAlt
)

/**
 * Unlike the two maps above, this one holds string resource IDs, not drawables.
 */
val drawablesA = mapOf(
    1 to R.string.option1Label,
    2 to R.string.option2Label,
    3 to R.string.option3Label,
    4 to R.string.option4Label,
    5 to R.string.option5Label
)
