/*
 * BaseEvent subclass with a bot image string and a bot name, each nullable.
 */
package app.ui.events

import com.obvivio.base.events.BaseEvent

class BotInfoEvent(val botImage: String?, val botName: String?) : BaseEvent()
