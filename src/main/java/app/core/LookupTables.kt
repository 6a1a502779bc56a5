package app.core

import com.obvivio.basic.R
import com.obvivio.basic.R.drawable as LevelDrawables

/**
 * Level keys one to five, matching the keys of the icon and string maps below.
 */
val levels: IntArray = intArrayOf(1, 2, 3, 4, 5)

/**
 * Lookups for a level outside one to five return null rather than throwing.
 */
private val primaryIcons: Map<Int, Int> = mapOf(
    1 to LevelDrawables.primaryLevel1,
    2 to LevelDrawables.primaryLevel2,
    3 to LevelDrawables.primaryLevel3,
    4 to LevelDrawables.primaryLevel4,
    5 to LevelDrawables.primaryLevel5
)

val secondaryIcons: Map<Int, Int> = mapOf(
    1 to LevelDrawables.secondaryLevel1,
    2 to LevelDrawables.secondaryLevel2,
    3 to LevelDrawables.secondaryLevel3,
    4 to LevelDrawables.secondaryLevel4,
    5 to LevelDrawables.secondaryLevel5
)

/**
 * Values are string resource ids despite the name, not color values.
 */
val colorsByLevel: Map<Int, Int> = mapOf(
    1 to R.string.level1,
    2 to R.string.level2,
    3 to R.string.level3,
    4 to R.string.level4,
    5 to R.string.level5
)
