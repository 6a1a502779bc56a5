/*
 * BaseEvent subclass whose success flag is fixed at construction, default false.
 */
package com.obvivio.basic.help_and_support.event

import com.obvivio.base.events.BaseEvent

class UserIssueEvent(isSuccessful: Boolean = false) : BaseEvent() {
    val isSuccessful: Boolean = isSuccessful
}
