/*
 * BaseEvent subclass with no fields of its own, so its type alone is the signal.
 */
package com.obvivio.basic.weeklyreport

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 1)
class WeeklyReportThemeFetchEvent : BaseEvent()
