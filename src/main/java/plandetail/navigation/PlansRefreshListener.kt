/*
 * Two callbacks, registered through PlanDetailNavigator.addPlansRefreshListener.
 */
package plandetail.navigation

interface PlansRefreshListener {
    fun onRefresh()
    fun onSuccess()
}
