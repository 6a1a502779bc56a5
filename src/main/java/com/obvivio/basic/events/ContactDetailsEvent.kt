package com.obvivio.basic.events

import com.obvivio.base.utils.CleverTapUtils2

/** Sent when the home-sales booking form's contact details are submitted with a booking. */
class ContactDetailsEvent {
    fun track() {
        CleverTapUtils2.sendEventWithExtra("home_sales", "booking_screen", "contact_details_submitted")
    }
}
