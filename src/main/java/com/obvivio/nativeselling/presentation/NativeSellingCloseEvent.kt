package com.obvivio.nativeselling.presentation

import com.obvivio.base.events.BaseEvent

/**
 * Event to close native selling screen.
 */
class NativeSellingCloseEvent : BaseEvent()
