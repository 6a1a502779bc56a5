/*
 * Event carrying a success flag and whether the dashboard made the call.
 */
package com.obvivio.basic.assistant

import com.obvivio.base.events.BaseEvent

class AssistantDashboardResult(val success: Boolean, val calledFromDashboard: Boolean) :
    BaseEvent()
