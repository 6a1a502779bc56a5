/*
 * Carries one expert's details for the booking screen: ids, type, name, profile image, bio, tags
 * and user name, plus the default slot's id and its start and end times.
 */
package app.consultation.booking2

import com.obvivio.consultation_call.ExpertType
import java.util.Calendar

data class ExpertDetailUiModel(
    val sourceId: Int,
    val expertId: Int,
    val expertType: ExpertType,
    val expertName: String,
    val expertProfileImageUrl: String?,
    private val expertProfileUrl: String?,
    val slotStartTime: Calendar,
    val slotEndTime: Calendar,
    val defaultSlotId: Long,
    private val slots: List<Triple<Long, Calendar, Calendar>>,
    val expertBio: String?,
    val expertUserName: String,
    val expertTags: String?
)
