package com.obvivio.base.hme_analytics.base_plans_analytics

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper

class BasePlansAnalyticsUtils {

  companion object

  fun resetAnalytics() {
    BaseHmeAnalyticsHelper.resetAnalytics()
  }

  /**
   * @param isDetailPage: Whether same event has occurred from-
   *  - true: Plan Detail Page
   *  - false: Plan Listing page
   */
  fun trackPlanFlow(planId: Int, isDetailPage: Boolean) {
    // Screen code sent with the event: 2 for the detail page, 3 for the listing page.
    val screenName = if (isDetailPage) 2 else 3
    BaseHmeAnalyticsHelper.sendEvent("user_plan_flow", PlanFlowEvent(planId, screenName))
  }

}
