/*
 * BaseEvent subclass with one mutable forceRefresh flag, false unless the constructor is given
 * true.
 */
package com.obvivio.basic.weeklyreport

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

@StabilityInferred(parameters = 0)
class WeeklyReportDataRefreshEvent @JvmOverloads constructor(
    var forceRefresh: Boolean = false,
) : BaseEvent()
