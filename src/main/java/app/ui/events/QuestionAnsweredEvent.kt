package app.ui.events

import app.schedule.ApiError

/**
 * Successful defaults to false, so omitting it reports failure; questionType is private.
 */
class QuestionAnsweredEvent(private val questionType: Int, val successful: Boolean = false) : ApiError()
