package plans

import app.async.ResultCallback

/**
 * Remembers the user's plan standing (pro plan membership and the plan config switch) between
 * dashboard resumes and tells the dashboard when it changed, so its plan tab is drawn again.
 */
object PlanStatusHelper {

    private var lastStatus: Pair<Boolean, Boolean>? = null

    /**
     * The first call only records the standing; a later call whose standing differs reports the
     * pro plan membership to [callback].
     */
    @JvmStatic
    fun update(callback: ResultCallback<Boolean>, isProPlanMember: Boolean, configPlansEnabled: Boolean) {
        val status = Pair(isProPlanMember, configPlansEnabled)
        val previous = lastStatus
        lastStatus = status
        if (previous != null && previous != status) {
            callback.onResult(isProPlanMember)
        }
    }
}
