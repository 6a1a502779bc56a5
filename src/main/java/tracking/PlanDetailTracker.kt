package tracking

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Reports the plan detail screen: which plan was opened and, on close, how long it was open.
 */
class PlanDetailTracker {
    private var planId: String? = null
    private var openedAt = 0L

    fun trackOpen(planId: Any?, isFirstOpen: Boolean) {
        this.planId = planId?.toString()
        openedAt = System.currentTimeMillis()
        CleverTapUtils2.sendEventWithMap(
            "plan_detail_screen",
            mapOf("user_actions" to "open", "plan_id" to this.planId, "first_open" to isFirstOpen)
        )
    }

    fun trackClose() {
        if (openedAt == 0L) return
        val seconds = (System.currentTimeMillis() - openedAt) / 1000
        CleverTapUtils2.sendEventWithMap(
            "plan_detail_screen",
            mapOf("user_actions" to "close", "plan_id" to planId, "duration_seconds" to seconds)
        )
        openedAt = 0L
    }
}
