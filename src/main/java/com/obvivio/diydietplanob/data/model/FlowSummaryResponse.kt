/*
 * Declares a response type that is a plain list of BookAppointmentUiData items.
 */
package com.obvivio.diydietplanob.data.model

import onboarding.BookAppointmentUiData

class FlowSummaryResponse : ArrayList<BookAppointmentUiData>()
