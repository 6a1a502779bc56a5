/*
 * Holds the CGM dashboard's click handlers as one stable object for composables, and turns each
 * click into an analytics event. Tracker clicks go through NextGenAnalytics, while card clicks map
 * the dashboard state to a user-action name sent as a "cgm" event.
 */
package cgm.graph.ui

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import flows.StateStream
import analytics2.NextGenAnalytics
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.new_gen.cgm.CgmUiState

@Immutable
@Stable
class CgmDashboardCallbacks(
    val uiState: StateStream<CgmUiState>,
    val sendBiosStateEvent: (state: CGMSensorState) -> Unit,
    val checkAndSendViewEvent: (uiState: CgmUiState) -> Unit,
) {

    fun onLogisticsClick() {
        NextGenAnalytics.trackNextGenUserAction(userAction = "cgm_logistics_tracker_click")
    }

    fun onStatusActionClick() {
        NextGenAnalytics.trackNextGenUserAction(userAction = "cgm_status_action_tracker_click")
    }

    /**
     * Maps the dashboard state to one card-click action name. For example, ORDER_SHIPPED sends
     * "cgm_arrived_card_clicked", the same as the other two in-transit states, and any state not
     * listed sends nothing.
     */
    fun onCardClick(uiState: CgmUiState) {
        when (uiState.dashboardState) {
            CgmDashboardState.ORDER_NOT_PLACED ->
                sendUserAction("address_card_clicked")

            CgmDashboardState.ORDER_RECEIVED,
            CgmDashboardState.ORDER_SHIPPED,
            CgmDashboardState.OUT_FOR_DELIVERY ->
                sendUserAction("cgm_arrived_card_clicked")

            CgmDashboardState.DELIVERED ->
                sendUserAction("cgm_paired_card_clicked")

            CgmDashboardState.EXPIRED ->
                sendUserAction("cgm_expired_card_clicked")

            else -> Unit
        }
    }

    /**
     * Sends a "bios_card" event with both keys only when userAction is non-null; a null action is
     * dropped rather than sent empty.
     */
    fun sendCardEvent(userAction: String?, dashboardCardState: String) {
        userAction?.let {
            val mapBuilder = MapBuilder.create(2)
            mapBuilder.put("user_action", it)
            mapBuilder.put("card_state", dashboardCardState)
            CleverTapUtils2.sendEventWithMap("bios_card", mapBuilder.build())
        }
    }

    /**
     * Sends a "cgm" event carrying value under the "user_action" key, and onCardClick routes every
     * matched case through here.
     */
    fun sendUserAction(value: String) {
        CleverTapUtils2.sendEventWithExtra(
            "cgm",
            "user_action",
            value
        )
    }
}
