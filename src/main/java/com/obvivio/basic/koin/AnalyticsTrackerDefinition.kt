/*
 * Supplies Koin with an AnalyticsTracker; the private constructor leaves the companion's instance
 * as the only definition object to register.
 */
package com.obvivio.basic.koin

import analytics.AnalyticsTrackerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tracking.AnalyticsTracker

class AnalyticsTrackerDefinition private constructor() :
    Function2<Scope, ParametersHolder, AnalyticsTracker> {
  companion object {
    val instance = AnalyticsTrackerDefinition()
  }

  override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsTracker {
    // Returns the AnalyticsTrackerImpl object itself, so every resolution yields the same tracker,
    // whatever scope or parameters are passed.
    return AnalyticsTrackerImpl
  }
}
