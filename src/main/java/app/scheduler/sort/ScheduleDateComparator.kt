package app.scheduler.sort

import com.obvivio.cyronor.domain.model.SlotSchedule
import java.util.Comparator

/**
 * Orders schedules by parsed start time, earliest first.
 */
class ScheduleDateComparator : Comparator<SlotSchedule> {
    override fun compare(o1: SlotSchedule, o2: SlotSchedule): Int {
        val o1DateTime = o1.parseStartTime()
        val o2DateTime = o2.parseStartTime()

        // An entry whose start time fails to parse sorts after every entry that has one, and
        // compares equal to other unparseable entries.
        return if (o1DateTime != null && o2DateTime != null) {
            o1DateTime.compareTo(o2DateTime)
        } else if (o1DateTime != null) {
            -1
        } else if (o2DateTime != null) {
            1
        } else {
            0
        }
    }
}
