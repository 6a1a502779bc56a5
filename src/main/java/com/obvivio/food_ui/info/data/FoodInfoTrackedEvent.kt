/*
 * Event class whose companion posts a fresh instance on each trackEvent call.
 */
package com.obvivio.food_ui.info.data

import com.obvivio.base.events.BaseEvent

class FoodInfoTrackedEvent : BaseEvent() {
    companion object {
        fun trackEvent() {
            FoodInfoTrackedEvent().post()
        }
    }
}
