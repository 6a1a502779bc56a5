/*
 * Declares a BaseEvent subclass with no fields, visible only inside this module.
 */
package com.obvivio.auth

import com.obvivio.base.events.BaseEvent

internal class AppRedirectionMoveForwardEvent : BaseEvent()
