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

        // If either start time fails to parse, the two compare as equal, so unparseable entries
        // keep no defined position.
        return if (o1DateTime != null && o2DateTime != null) {
            o1DateTime.compareTo(o2DateTime)
        } else {
            0
        }
    }
}
