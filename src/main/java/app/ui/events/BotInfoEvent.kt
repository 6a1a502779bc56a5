package app.ui.events

import app.schedule.ApiError

/**
 * Image and name are both nullable; receivers need fallbacks.
 */
class BotInfoEvent(val botImage: String?, val botName: String?) : ApiError()
