package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * RedirectToZenroVia defaults to false, so the redirect happens only when asked for.
 */
class CoachRedirectEvent(val message: String, val redirectToZenroVia: Boolean = false) : BaseEvent()
