package app.ui.events

import app.schedule.ApiError

/**
 * Fieldless request to show a dialog.
 */
class ShowDialogEvent : ApiError()
