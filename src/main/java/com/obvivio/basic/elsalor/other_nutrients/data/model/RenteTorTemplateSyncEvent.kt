/*
 * A marker event with no fields of its own, built on BaseEvent.
 */
package com.obvivio.basic.elsalor.other_nutrients.data.model

import com.obvivio.base.events.BaseEvent

class RenteTorTemplateSyncEvent : BaseEvent()
