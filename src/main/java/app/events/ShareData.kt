/*
 * Event that wraps one ShareItem as its share parameters.
 */
package app.events

import app.model.ShareItem
import com.obvivio.base.events.BaseEvent

class ShareData(val shareParams: ShareItem) : BaseEvent()
