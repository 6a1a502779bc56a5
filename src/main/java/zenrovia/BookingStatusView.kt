package zenrovia

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import ui.sizes.GapSizes
import zenrovia.ui.CoachAppointmentCard
import zenrovia.ui.CoachWithAppointmentDetails

/**
 * The US coach booking screen's booked state (USCoachBookAppointmentActivity): its illustration and title, the booked
 * call's card (the built CoachWithAppointmentDetails, whose button adds the call to the calendar) and the done button.
 */
@Composable
fun BookingStatusView(
    modifier: Modifier = Modifier,
    title: String,
    titleDrawable: Painter,
    bookingData: CoachAppointmentCard,
    onCtaClicked: () -> Unit,
    onCalendarClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = titleDrawable, contentDescription = null)
        Text(text = title, fontWeight = FontWeight.Bold)
        CoachWithAppointmentDetails(uiData = bookingData, onClick = onCalendarClicked)
        Text(
            text = stringResource(R.string.done),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().clickable { onCtaClicked() }.padding(GapSizes.size16)
        )
    }
}
