/*
 * Marks a filter reset and adds nothing to BaseEvent.
 */
package com.obvivio.basic.expert_selection.common

import com.obvivio.base.events.BaseEvent

class FilterResetEvent : BaseEvent() {
}
