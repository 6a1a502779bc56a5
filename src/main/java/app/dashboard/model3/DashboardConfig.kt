package app.dashboard.model3

import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import com.google.gson.annotations.SerializedName as c

class DashboardConfig(
    @c("config_id")
    var configId: Int,

    @c("state_id")
    var stateId: Int,

    @c("data")
    var data: List<NextGenDashboardResponseItem>,

    @c("fab_info")
    var fabInfo: FabInfo?,
    @c("expandable_fab_info")
    var expandableFabInfo: ExpandableFabInfo?,

    @c("trackers_info")
    var trackersInfo: TrackersInfo?,
    @c("states")
    var states: States?
) {

    /**
     * Defaults to null let a states object carry any subset of glucose and snap banner data.
     */
    data class States(
        @c("blood_glucose_state")
        val bloodGlucoseState: BloodGlucoseState? = null,
        @c("auto_snap_toast_banner_info")
        val draraRoSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData? = null,
        @c("manual_snap_toast_banner_info")
        val dorvaTraSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData? = null,
    )
}
