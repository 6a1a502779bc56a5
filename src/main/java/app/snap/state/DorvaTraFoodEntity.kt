/*
 * Describes one food by id and name, with the manual-addition flag defaulting to false.
 */
package app.snap.state

data class DorvaTraFoodEntity(
    val foodId: String,
    val foodName: String,
    val isManuallyAdded: Boolean = false
)
