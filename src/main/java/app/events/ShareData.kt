package app.events

import app.model.ShareItem
import app.schedule.ApiError

/**
 * Event carrying the item an observer should share.
 */
class ShareData(val shareParams: ShareItem) : ApiError()
