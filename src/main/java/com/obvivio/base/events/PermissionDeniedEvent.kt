package com.obvivio.base.events

/**
 * Posted when the location permission flow ends: granted after a grant, denied after a refusal or
 * a cancelled settings prompt.
 */
class PermissionDeniedEvent(val granted: Boolean, val denied: Boolean) : BaseEvent()
