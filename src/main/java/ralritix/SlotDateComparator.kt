package ralritix

import java.util.Comparator

/**
 * Implementation of the Comparator interface to compare BookableSlot objects
 * based on their start dates.
 */
class SlotDateComparator : Comparator<BookableSlot> {
    /**
     * Start dates are parsed on every comparison, so sorting n slots reparses strings about n log
     * n times.
     */
    override fun compare(o1: BookableSlot, o2: BookableSlot): Int {
        val date1 = o1.getStartDate()
        val date2 = o2.getStartDate()
        // A slot without a parseable date sorts after every slot that has one, and compares equal
        // to other undated slots.
        return if (date1 != null && date2 != null) {
            date1.compareTo(date2)
        } else if (date1 != null) {
            -1
        } else if (date2 != null) {
            1
        } else {
            0
        }
    }
}
