/*
 * Declares a module-internal BaseEvent subclass with no fields, so only its type tells it apart.
 */
package com.obvivio.auth

import com.obvivio.base.events.BaseEvent

internal class BranchInitCompleteEvent : BaseEvent()
