package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * BaseEvent subclass whose sucess flag is a plain parameter, kept as no property.
 */
class LoginResultEvent(sucess: Boolean) : BaseEvent()
