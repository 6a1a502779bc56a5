package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted after a workout log sync, carrying how many logs the sync brought in; screens that show
 * workout or step progress refresh when it is above zero.
 */
class BookingListItems(private val count: Int) : BaseEvent() {

    fun getCount(): Int = count

    companion object {
        @JvmStatic
        fun post(count: Int) {
            BookingListItems(count).post()
        }
    }
}
