/*
 * Builds an SpConsultationCallInfo from a consultation-call config response: it takes the first
 * expert, formats their experience and qualifications, parses their first available slot and
 * chooses the diet-coach or other-expert text. getCallInfo fetches the config from the repository
 * under a fixed key and passes buildCallInfo to z with the response. clearExpertCache only
 * forwards to the repository.
 */
package com.obvivio.consultation_call.ui.info

import androidx.annotation.WorkerThread
import callinfo.SpConsultationCallInfo
import callrepository.ConsultationCallRepository
import callresponse.FaDataGroup
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.consultation_call.ExpertType
import io.reactivex.z_2
import java.util.NoSuchElementException

class GetSpConsultationCallInfoUseCase(private val repository: ConsultationCallRepository) {

    @WorkerThread
    private fun buildCallInfo(response: FaDataGroup, expertType: ExpertType): SpConsultationCallInfo {
        // Only the first expert is used. An empty list throws
        // NoSuchElementException("no_expert_available").
        val expert = response.experts.firstOrNull()
            ?: throw NoSuchElementException("no_expert_available")

        val qualifications = when (expert.qualifications.size) {
            0 -> ""
            1 -> expert.qualifications[0]
            2 -> "${expert.qualifications[0]} and ${expert.qualifications[1]}"
            else -> {
                // Joins the entries as "a, b and c"
                val sb = StringBuilder()
                // For ["MD", "PhD", "RD"], lastIndex is 2. Index 0 appends ", ", index 1 appends "
                // and " and index 2 appends nothing, which gives "MD, PhD and RD".
                val lastIndex = expert.qualifications.lastIndex
                expert.qualifications.forEachIndexed { i, it ->
                    sb.append(it)
                    sb.append(
                        when (i) {
                            lastIndex -> ""
                            lastIndex - 1 -> " and "
                            else -> ", "
                        }
                    )
                }
                sb.toString()
            }
        }
        // For example, 5 years with "MD" and "PhD" gives "5 yrs exp • MD and PhD". With no
        // qualifications, the string ends right after the bullet.
        val otherDetails = "${expert.experienceYears} yrs exp • $qualifications"

        // The first slot marked available is parsed with "yyyy-MM-dd HH:mm:ssZ". If no slot is
        // available or the parse returns null, NoSuchElementException("no_expert_slot_available")
        // is thrown.
        val expertSlot = expert.slots.firstOrNull { it.isAvailable }?.slotTime
            ?.let { CalendarProvider.getCalendarFromDateTimeString(it, "yyyy-MM-dd HH:mm:ssZ") }
            ?: throw NoSuchElementException("no_expert_slot_available")

        val callInfo = response.paidCallConfig
        val commonInfo = callInfo.infoConfig
        // Every expert type other than DIET_COACH gets otherExpertInfo.
        val infoString = if (expertType == ExpertType.DIET_COACH) {
            commonInfo.dietCoachInfo
        } else {
            commonInfo.otherExpertInfo
        }
        val displayName = repository.getDisplayName()

        // "{coach_name}" in the offer message and the terms is replaced by the expert's name. The
        // last argument is the number of available slots minus one, floored at 1: two available
        // slots give 1, and four give 3.
        return SpConsultationCallInfo(
            response.price,
            displayName,
            infoString.offerHeader,
            infoString.offerMessage.replace(
                "{coach_name}",
                expert.name
            ),
            infoString.callItems,
            infoString.termsAndConditions.replace("{coach_name}", expert.name),
            infoString.offerTextAbove,
            infoString.offerTextBelow,
            expert.name,
            expert.id,
            expert.imageUrl,
            expert.bio,
            otherDetails,
            expertSlot,
            (expert.slots.filter { it.isAvailable }.size - 1).coerceAtLeast(1),
        )
    }

    fun getCallInfo(expertType: ExpertType): z_2<SpConsultationCallInfo> {
        return repository
            .getConsultationCallConfig(expertType, SP_PAID_CONSULTATION_CALLS_CONFIG)
            .z { buildCallInfo(it, expertType) }
    }

    fun clearExpertCache(expertId: Int, expertType: ExpertType) {
        repository.clearExpertCache(expertId, expertType)
    }

    companion object {
        private const val SP_PAID_CONSULTATION_CALLS_CONFIG = "sp_paid_consultation_calls_configs"
    }
}
