package com.obvivio.basic.events

import com.obvivio.base.events.BaseEvent

/** Posted once a purchase went through and the user's plan was refreshed. */
class PaymentSuccessEvent : BaseEvent()
