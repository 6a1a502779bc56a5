/*
 * A BaseEvent subclass with no fields; posting it signals through its type alone.
 */
package com.obvivio.basic.elsalor

import com.obvivio.base.events.BaseEvent

class RefreshTrackerSummaryEvent : BaseEvent()
