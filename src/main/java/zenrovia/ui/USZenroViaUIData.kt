/*
 * Immutable data models for a coach screen: a title, a coach card, upcoming appointments with a
 * fallback for when there are none, an optional last call summary and optional insurance cards.
 * The nested classes hold display strings, image URLs and deeplink strings.
 */
package zenrovia.ui

import androidx.annotation.DrawableRes
import com.obvivio.basic.unified_coach_chat.us_coach_tab.CoachButtonType
import kotlinx.collections.immutable.ImmutableList

/**
 * Both list fields use ImmutableList, so a holder cannot add or remove entries; insuranceCards can
 * also be null, which is distinct from an empty list.
 */
data class USZenroViaUIData(
    val title: String,
    val coachCard: CoachCard,
    val upcomingAppointments: ImmutableList<AppointmentCard>,
    val noAppointment: NoAppointments,
    val lastCallSummary: LastCallSummary?,
    val insuranceCards: ImmutableList<InsuranceCard>?,
) {

    /**
     * Pairs a label and deeplink with a CoachButtonType and a drawable resource id.
     */
    data class Action(
        val text: String,
        val deeplink: String,
        val id: CoachButtonType,
        @DrawableRes val icon: Int,
    )

    data class AppointmentCard(
        val id: Long,
        val dateTime: String,
        val details: String,
        val sessionIcon: String,
        val sessionInfo: String,
        val deeplink: String,
        val statusTag: String?
    )

    /**
     * appointmentCard defaults to null, so callers may omit it when constructing.
     */
    data class CoachCard(
        val id: Int,
        val expertInfoDeeplink: String,
        val photoUrl: String?,
        val isOnline: Boolean,
        val awayMsg: String?,
        val fullName: String,
        val subText: String,
        val chatAction: Action?,
        val appointmentAction: Action?,
        val messageDetails: MessagePreview?,
        val appointmentCard: AppointmentCard? = null
    )

    data class InsuranceCard(
        val title: String,
        val details: String,
        val iconUrl: String?,
    )

    data class LastCallSummary(
        val id: Long,
        val title: String,
        val details: String,
    )

    /**
     * unreadMsgCount is nullable, so an unknown count stays separate from zero.
     */
    data class MessagePreview(
        val msgId: String,
        val details: String,
        val msg: String,
        val unreadMsgCount: Int?,
    )

    data class NoAppointments(
        val title: String,
        val details: String,
        val imageUrl: String,
        val deeplink: String,
        val ctaText: String
    )
}
