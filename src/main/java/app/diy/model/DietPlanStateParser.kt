package app.diy.model

import com.obvivio.basic.diy.data.model.DietPlanState

/**
 * Maps a status string to a DietPlanState by comparing it with each constant's state value.
 */
object DietPlanStateParser {
    fun fromStatus(status: String?): DietPlanState {
        // The when uses string equality, so null or any string that does not match, even one that
        // differs only in case, gives ERROR.
        return when (status) {
            DietPlanState.LOADING.state -> DietPlanState.LOADING
            DietPlanState.SUCCESS.state -> DietPlanState.SUCCESS
            DietPlanState.NOT_AVAILABLE.state -> DietPlanState.NOT_AVAILABLE
            else -> DietPlanState.ERROR
        }
    }
}
