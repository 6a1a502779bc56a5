package app.snap.state

import app.sysaria.DorvaTraSelectedFood

/**
 * foodName2 is null when no second name is given.
 */
data class SelectedFoodsInfo(
    val food1: DorvaTraSelectedFood,
    val foodName2: String?,
    val totalSelectedFoodsCount: Int,
    val remainingSelectedFoodsCount: Int
)
