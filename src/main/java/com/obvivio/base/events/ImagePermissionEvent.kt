package com.obvivio.base.events

/**
 * Posted when the image permission request ends, granted or not.
 */
class ImagePermissionEvent(val granted: Boolean) : BaseEvent()
