package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted once a free consultation slot has been booked.
 */
class FcBookingCompleteEvent : BaseEvent()
