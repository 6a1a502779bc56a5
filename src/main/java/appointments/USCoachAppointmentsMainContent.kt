package appointments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import coach.appointments.ui.AppointmentsUiState
import com.obvivio.basic.R
import com.obvivio.basic.unified_coach_chat.us_coach_tab.CoachButtonType
import ui.sizes.GapSizes

/**
 * The US coach appointments screen's list (USCoachAppointmentsActivity): back and title; the upcoming calls, each
 * with its date, title and length, "join call" (onJoinCallClick with its meeting link) and "modify" (onModifyClick
 * with its id); "new appointment" (onCoachButtonClick(APPOINTMENT)); the empty state when there is no upcoming call;
 * the past calls with their date, time, coach and status, "view summary" (onCallSummaryClick with the summary's id and
 * the call's date) on those that have one; and the info section's items.
 */
@Composable
fun USCoachAppointmentsMainContent(
    content: AppointmentsUiState,
    onBackClick: () -> Unit,
    onJoinCallClick: (String) -> Unit,
    onCoachButtonClick: (CoachButtonType) -> Unit,
    onModifyClick: (Long) -> Unit,
    onCallSummaryClick: (Long, String) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(GapSizes.size16)) {
        item {
            Row {
                Text(text = "<", modifier = Modifier.clickable { onBackClick() }.padding(end = GapSizes.size16))
                Text(text = content.title, fontWeight = FontWeight.Bold)
            }
        }
        if (content.upcomingAppointments.isNotEmpty()) {
            item { Text(text = stringResource(R.string.sectionTitle), fontWeight = FontWeight.Bold) }
        }
        items(content.upcomingAppointments) { card ->
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(text = card.dateTime, fontWeight = FontWeight.Bold)
                Text(text = card.details)
                Text(text = card.sessionInfo)
                card.statusTag?.let { Text(text = it) }
                Row {
                    Text(
                        text = stringResource(R.string.us_coach_join_call),
                        modifier = Modifier.clickable { onJoinCallClick(card.deeplink) }.padding(GapSizes.size8)
                    )
                    Text(
                        text = stringResource(R.string.us_coach_modify),
                        modifier = Modifier.clickable { onModifyClick(card.id) }.padding(GapSizes.size8)
                    )
                }
            }
        }
        if (content.upcomingAppointments.isEmpty()) {
            content.noAppointments?.let { empty ->
                item {
                    Text(text = empty.title, fontWeight = FontWeight.Bold)
                    Text(text = empty.details)
                }
            }
        }
        item {
            Text(
                text = content.noAppointments?.ctaText?.takeIf { it.isNotBlank() && content.upcomingAppointments.isEmpty() }
                    ?: stringResource(R.string.us_coach_new_appointment),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth().clickable { onCoachButtonClick(CoachButtonType.APPOINTMENT) }
                    .padding(GapSizes.size8)
            )
        }
        if (content.historyAppointments.isNotEmpty()) {
            item { Text(text = stringResource(R.string.secondarySectionTitle), fontWeight = FontWeight.Bold) }
        }
        items(content.historyAppointments) { past ->
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(text = past.dateTime, fontWeight = FontWeight.Bold)
                Text(text = past.timeRange)
                Text(text = past.coachName)
                Text(text = stringResource(past.status.displayTextRes))
                val summaryId = past.callSummaryId
                if (past.showReviewSummary && summaryId != null) {
                    Text(
                        text = stringResource(R.string.us_coach_view_summary),
                        modifier = Modifier.clickable { onCallSummaryClick(summaryId, past.dateTime) }.padding(GapSizes.size8)
                    )
                }
            }
        }
        content.appointmentInfo?.let { info ->
            items(info.items) { item -> Text(text = item.text) }
        }
    }
}
