/*
 * Immutable screen model that SpConsultationCallUseCase builds and ConsultationInfoViewModel
 * publishes, carrying screen copy, the first recommended expert's details, that expert's first
 * bookable slot time and a displayed slot count.
 */
package consultation.call

import app.consultation.config.Benefits
import java.util.Calendar

internal data class ConsultationInfoUiModel(
    val sourceId: Int,
    val userName: String,
    val subtitle: String?,
    val benefitsTitle: String,
    val benefits: List<Benefits>,
    val disclaimer: String,
    val paymentCtaText: String,
    val paymentCtaDeeplink: String?,
    val expertName: String,
    val expertId: Int,
    val expertProfileImageUrl: String?,
    val expertProfileUrl: String?,
    val expertInfo: String?,
    val slotTime: Calendar,
    val noOfSlotsAvailable: Int,
)
