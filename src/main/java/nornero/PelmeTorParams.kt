/*
 * BaseEvent carrying a nullable coach tag, nullable expert type and shift ids.
 */
package nornero

import com.obvivio.base.events.BaseEvent
import com.obvivio.basic.models.CoachTag

class PelmeTorParams(
    val coachTag: CoachTag?,
    val expertType: String?,
    val shiftIdSet: Set<Int>
) : BaseEvent()
