package com.obvivio.auth

import com.obvivio.base.events.BaseEvent

/**
 * Empty BaseEvent subclass carrying no data or behavior of its own.
 */
class UserLoginSignupCompleteEvent : BaseEvent()
