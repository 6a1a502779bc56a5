package comparators;

import com.obvivio.basic.rest.models.BookingSlot;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders booking slots by start time, earliest first; slots whose start time can't be read go
 * last.
 */
public class BookingSlotComparator implements Comparator<BookingSlot> {

    @Override
    public int compare(BookingSlot first, BookingSlot second) {
        Date firstStart = first.getStartTimeObject();
        Date secondStart = second.getStartTimeObject();
        if (firstStart == null) {
            return secondStart == null ? 0 : 1;
        }
        if (secondStart == null) {
            return -1;
        }
        return firstStart.compareTo(secondStart);
    }
}
