/*
 * Marker event with no fields, told apart from other BaseEvent subclasses only by its type.
 */
package com.obvivio.basic.norrelia.data.model

import com.obvivio.base.events.BaseEvent

class FoodTrackedEvent : BaseEvent()
