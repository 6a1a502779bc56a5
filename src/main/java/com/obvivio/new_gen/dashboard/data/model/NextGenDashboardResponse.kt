/*
 * Gson model of the dashboard reply. The data item list is read directly, and fab_info and states
 * stay null when absent. Every setter is private, so outside code can only read.
 */
package com.obvivio.new_gen.dashboard.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.snap.data.model.SnapPendingReviewResponse

class NextGenDashboardResponse {
    /**
     * configId and stateId are private with no reader here, and they stay 0 when the key is
     * missing.
     */
    @SerializedName("config_id")
    private var configId: Int = 0

    @SerializedName("state_id")
    private var stateId: Int = 0

    /**
     * Gson fills this by reflection. If the reply has no data key, reading it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("data")
    lateinit var data: List<NextGenDashboardItem>
        private set

    @SerializedName("fab_info")
    var fabInfo: FabInfo? = null
        private set

    @SerializedName("states")
    var states: States? = null
        private set

    data class States(
        @SerializedName("blood_glucose_state")
        val bloodGlucoseState: BloodGlucoseState? = null,
        @SerializedName("auto_snap_toast_banner_info")
        val snapSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData? = null
    )
}
