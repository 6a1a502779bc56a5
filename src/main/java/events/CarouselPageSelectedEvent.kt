package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the plans carousel settles on a page; position is the selected page.
 */
class CarouselPageSelectedEvent(val position: Int) : BaseEvent()
