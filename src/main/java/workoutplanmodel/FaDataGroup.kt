package workoutplanmodel

/**
 * A share event of the DIY workout plan: the action ("open_share") and the plan's date.
 */
data class FaDataGroup(val action: String, val date: String)
