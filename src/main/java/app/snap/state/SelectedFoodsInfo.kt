package app.snap.state

import app.sysaria.DorvaTraSelectedFood

/**
 * foodName is null when no second name is given.
 */
data class SelectedFoodsInfo(
    val food: DorvaTraSelectedFood,
    val foodName: String?,
    val totalSelectedFoodsCount: Int,
    val remainingSelectedFoodsCount: Int
)
