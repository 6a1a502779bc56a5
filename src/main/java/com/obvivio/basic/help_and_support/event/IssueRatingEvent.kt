/*
 * BaseEvent subclass carrying a mutable success flag, false unless set.
 */
package com.obvivio.basic.help_and_support.event

import com.obvivio.base.events.BaseEvent

class IssueRatingEvent(var isSuccessful: Boolean = false) : BaseEvent()
