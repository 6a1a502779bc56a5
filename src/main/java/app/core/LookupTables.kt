/*
 * Top-level lookup tables keyed by levels 1 to 5, each mapping a level to a drawable or string
 * resource id.
 */
package app.core

import com.obvivio.basic.R

/**
 * Keys outside these five levels get null from every map below.
 */
val levels: IntArray = intArrayOf(1, 2, 3, 4, 5)

private val primaryIcons: Map<Int, Int> = mapOf(
    1 to R.drawable.primaryLevel1,
    2 to R.drawable.primaryLevel2,
    3 to R.drawable.primaryLevel3,
    4 to R.drawable.primaryLevel4,
    5 to R.drawable.primaryLevel5
)

val secondaryIcons: Map<Int, Int> = mapOf(
    1 to R.drawable.secondaryLevel1,
    2 to R.drawable.secondaryLevel2,
    3 to R.drawable.secondaryLevel3,
    4 to R.drawable.secondaryLevel4,
    5 to R.drawable.secondaryLevel5
)

val colorsByLevel: Map<Int, Int> = mapOf(
    1 to R.string.level1,
    2 to R.string.level2,
    3 to R.string.level3,
    4 to R.string.level4,
    5 to R.string.level5
)
