package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted after a login has been processed, so the dashboard can show the dialogs that follow a
 * login.
 */
class PostLoginDialogEvent : BaseEvent()
