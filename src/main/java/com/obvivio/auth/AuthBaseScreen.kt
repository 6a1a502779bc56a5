package com.obvivio.auth

import com.obvivio.base.events.BaseEvent

/**
 * Adds nothing to BaseEvent; used only as a distinct type.
 */
class AuthBaseScreen : BaseEvent()
