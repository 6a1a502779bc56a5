package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless request to show a dialog.
 */
class ShowDialogEvent : ApiError()
