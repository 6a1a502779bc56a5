/*
 * Declares an empty BaseEvent subclass whose type alone carries the message.
 */
package com.obvivio.basic.diy.domain

import com.obvivio.base.events.BaseEvent

class FoodLikeRemoveSuccessEvent : BaseEvent()
