package com.obvivio.base.events

/**
 * Posted when the push notification permission request ends; denied is set when the user
 * refused it.
 */
class PermissionChangedEvent(val granted: Boolean, val denied: Boolean) : BaseEvent()
