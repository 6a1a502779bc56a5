/*
 * Event carrying whether permissions were granted; it defaults to not granted.
 */
package com.obvivio.base.events

class GfitPermissionsEvent(
        val isGranted: Boolean = false) : BaseEvent()
