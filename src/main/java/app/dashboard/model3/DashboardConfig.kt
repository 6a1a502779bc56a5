/*
 * Gson model of the dashboard payload: a config id, a state id, a list of section items, and
 * optional floating-button, expandable-button, trackers and state blocks, each read from its
 * snake_case JSON key through SerializedName.
 */
package app.dashboard.model3

import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so equality is by identity and every field stays mutable
 * after parsing.
 */
class DashboardConfig(
    @SerializedName("config_id")
    var configId: Int,

    @SerializedName("state_id")
    var stateId: Int,

    @SerializedName("data")
    var data: List<NextGenDashboardResponseItem>,

    @SerializedName("fab_info")
    var fabInfo: FabInfo?,
    @SerializedName("expandable_fab_info")
    var expandableFabInfo: ExpandableFabInfo?,

    @SerializedName("trackers_info")
    var trackersInfo: TrackersInfo?,
    @SerializedName("states")
    var states: States?
) {

    /**
     * Every field defaults to null, so an absent key leaves that property null; the two snack bar
     * fields share one type and differ only in the JSON key they read.
     */
    data class States(
        @SerializedName("blood_glucose_state")
        val bloodGlucoseState: BloodGlucoseState? = null,
        @SerializedName("auto_snap_toast_banner_info")
        val draraRoSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData? = null,
        @SerializedName("manual_snap_toast_banner_info")
        val dorvaTraSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData? = null,
    )
}
