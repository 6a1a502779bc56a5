package zenrovia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import ui.sizes.GapSizes

/**
 * The US coach booking screen's confirmation (USCoachBookAppointmentActivity): the coach, the picked call's date and
 * length, the policy when there is one, and the confirm button (book or reschedule, as ctaText says).
 */
@Composable
fun ConfirmAppointmentScreen(
    modifier: Modifier = Modifier,
    confirmDetails: BookingUiState,
    ctaText: String,
    onConfirmClicked: () -> Unit,
) {
    val coach = confirmDetails.coachCardData
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(GapSizes.size16)) {
        Text(text = coach.fullName, fontWeight = FontWeight.Bold)
        Text(text = coach.subText)
        Text(text = coach.appointmentDetail)
        Text(text = coach.slotDetails)
        coach.insuranceDetails?.let { Text(text = it) }
        confirmDetails.policyDetail?.let { policy ->
            Text(text = policy.title, fontWeight = FontWeight.Bold)
            Text(text = policy.description)
        }
        Text(
            text = ctaText,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().clickable { onConfirmClicked() }.padding(GapSizes.size16)
        )
    }
}
