package app.resources.maps

import com.obvivio.basic.R

// Maps choice ids 1 to 5 to drawable and string resource IDs.

/** All choice IDs. */
val ids = intArrayOf(1, 2, 3, 4, 5)

/** Primary icon drawable IDs. */
val primaryIconMap = mapOf(
    1 to R.drawable.ic_choice_one,
    2 to R.drawable.ic_choice_two,
    3 to R.drawable.ic_choice_three,
    4 to R.drawable.ic_choice_four,
    5 to R.drawable.ic_choice_five,
)

/** Secondary icon drawable IDs. */
val secondaryIconMap = mapOf(
    1 to R.drawable.ic_choice_one_secondary,
    2 to R.drawable.ic_choice_two_secondary,
    3 to R.drawable.ic_choice_three_secondary,
    4 to R.drawable.ic_choice_four_secondary,
    5 to R.drawable.ic_choice_five_secondary,
)

/** String resource IDs. */
val defaultIconMap = mapOf(
    1 to R.string.choice_one,
    2 to R.string.choice_two,
    3 to R.string.choice_three,
    4 to R.string.choice_four,
    5 to R.string.choice_five,
)
