/*
 * Fetches the consultation config from the repository and maps it into ConsultationInfoUiModel. A
 * missing expert or a missing parsable available slot ends the Single with a
 * NoSuchElementException whose message the view model matches for analytics. Expert selection is
 * forwarded to the repository unchanged.
 */
package consultation.call

import androidx.annotation.WorkerThread
import app.consultation.booking.ConsultationInfoApiResponse
import com.obvivio.base.utils.DateUtils2
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.Expert
import velrovex.VelroVexRepository
import io.reactivex.Single

/**
 * Builds the consultation screen model from the first recommended expert and that expert's first
 * available slot with a readable start time.
 */
internal class SpConsultationCallUseCase(private val repository: VelroVexRepository) {

    /**
     * The Single is returned unsubscribed, and an exception thrown while mapping reaches
     * subscribers as an error signal.
     */
    fun fetchConsultationInfo(expertType: ExpertType): Single<ConsultationInfoUiModel> {
        return repository.fetchConfigs(expertType, SP_CONSULTATION_CONFIG_PREF_KEY)
            .map{ buildConsultationInfo(it, expertType)
            }
    }

    @WorkerThread
    private fun buildConsultationInfo(
        response: ConsultationInfoApiResponse,
        expertType: ExpertType,
    ): ConsultationInfoUiModel {
        val expert: Expert = response.recommendedExperts.firstOrNull()
            ?: throw NoSuchElementException(NO_EXPERT_AVAILABLE_ERROR)

        // With three or more entries, the item at lastIndex - 1 gets " and ", earlier items get ",
        // ", and the last gets nothing: [A, B, C, D] becomes "A, B, C and D".
        val specialization =
            when (expert.specializations.size) {
                0 -> ""
                1 -> expert.specializations[0]
                2 -> "${expert.specializations[0]} and ${expert.specializations[1]}"
                else -> {
                    expert.specializations.mapIndexed { index, s ->
                        s + (if (index == expert.specializations.lastIndex - 1) " and " else {
                            if (index != expert.specializations.lastIndex) ", " else ""
                        })
                    }.joinToString(separator = "")
                }
            }

        // For example, experience 5 with [Diabetes] gives "5 yrs exp • Diabetes", and with no
        // specializations the text ends after the bullet and a space.
        val expertInfo = "${expert.experience} yrs exp • $specialization"

        // A null isAvailable counts as unavailable. The first available slot whose start time
        // parses is shown; when none parses, that is reported the same way as no available slot.
        val slotTime = expert.slots.filter { it.isAvailable() }.firstNotNullOfOrNull { slot ->
            DateUtils2.getCalendarFromDateTimeString(slot.startTime, DATE_TIME_FORMAT_WITH_ZONE)
        } ?: throw NoSuchElementException(NO_EXPERT_SLOT_AVAILABLE_ERROR)

        // Any expert type other than DIET_COACH uses the exercise coach screen copy.
        val screenConfig = if (expertType == ExpertType.DIET_COACH) {
            response.config.screens.dietCoach
        } else {
            response.config.screens.exerciseCoach
        }

        // {coach_name} in the title and disclaimer becomes the expert's name. noOfSlotsAvailable
        // is the number of available slots minus one, raised to at least one: 4 gives 3, while 1
        // or 2 give 1.
        return ConsultationInfoUiModel(
            sourceId = response.bookingSourceId,
            userName = repository.displayName,
            subtitle = screenConfig.subtitle,
            benefitsTitle = screenConfig.benefitsTitle.replace("{coach_name}", expert.name),
            benefits = screenConfig.benefitsList,
            disclaimer = screenConfig.disclaimer.replace("{coach_name}", expert.name),
            paymentCtaText = screenConfig.ctaText,
            paymentCtaDeeplink = screenConfig.ctaDeeplink,
            expertName = expert.name,
            expertId = expert.expertId,
            expertProfileImageUrl = expert.profilePic,
            expertProfileUrl = expert.profileUrl,
            expertInfo = expertInfo,
            slotTime = slotTime,
            noOfSlotsAvailable = (expert.slots.filter { it.isAvailable()}.size - 1).coerceAtLeast(1),
        )
    }


    /**
     * Forwards the chosen expert id and type to the repository.
     */
    fun savePelmeTor(expertId: Int, expertType: ExpertType) {
        repository.saveExpert(expertId, expertType)
    }

    companion object {
        private const val SP_CONSULTATION_CONFIG_PREF_KEY = "sp_paid_consultation_calls_configs"
        private const val NO_EXPERT_AVAILABLE_ERROR = "no_expert_available"
        private const val NO_EXPERT_SLOT_AVAILABLE_ERROR = "no_expert_slot_available"
        /**
         * Start times are parsed with this pattern, and a slot whose time it cannot parse is
         * passed over by the slot search above.
         */
        private const val DATE_TIME_FORMAT_WITH_ZONE = "yyyy-MM-dd HH:mm:ssZ"
    }
}
