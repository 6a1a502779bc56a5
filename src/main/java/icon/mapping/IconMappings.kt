package icon.mapping

import com.obvivio.basic.R.drawable as DrawableResources
import com.obvivio.basic.R.string as StringIds

/**
 * The option indexes 1 to 5; each is a key in the three maps below.
 */
val indexes = intArrayOf(
    1, 2, 3, 4, 5
)

/**
 * Index to main icon drawable.
 */
val drawablesC = mapOf(
    1 to DrawableResources.option1Icon,
    2 to DrawableResources.option2Icon,
    3 to DrawableResources.option3Icon,
    4 to DrawableResources.option4Icon,
    5 to DrawableResources.option5Icon
)

/**
 * Index to alternate icon drawable for the same option.
 */
val drawablesB = mapOf(
    1 to DrawableResources.option1IconAlt,
    2 to DrawableResources.option2IconAlt,
    3 to DrawableResources.option3IconAlt,
    4 to DrawableResources.option4IconAlt,
    5 to DrawableResources.option5IconAlt
)

/**
 * Index to label string for the same option, despite the name.
 */
val drawablesA = mapOf(
    1 to StringIds.option1Label,
    2 to StringIds.option2Label,
    3 to StringIds.option3Label,
    4 to StringIds.option4Label,
    5 to StringIds.option5Label
)
