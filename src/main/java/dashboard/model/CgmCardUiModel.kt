/*
 * Holds one glucose reading and its timestamp for a dashboard card.
 */
package dashboard.model

data class CgmCardUiModel(
    val date: Long,
    val glucoseValue: Float
)
