package zenrovia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import ui.sizes.GapSizes

/**
 * The US coach cancel screen's form (USCoachCancelAppointmentActivity): the coach and the call to cancel, the policy
 * when there is one, the question with its reasons (one picked at a time), the cancel button (onCTAClick with the
 * picked reason, shown once one is picked) and the keep button (onClose).
 */
@Composable
fun CancelBookingScreen(
    modifier: Modifier = Modifier,
    data: CancelBookingUIData,
    onCTAClick: (CancelBookingUIData.QuestionSection.Option) -> Unit,
    onClose: () -> Unit,
) {
    var picked by remember(data) { mutableStateOf<CancelBookingUIData.QuestionSection.Option?>(null) }
    Column(modifier = modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(GapSizes.size16)) {
        data.expertInfo?.let { expert ->
            Text(text = expert.expertName, fontWeight = FontWeight.Bold)
            expert.qualificationInfo?.let { Text(text = it) }
            expert.appointmentInfo?.let {
                Text(text = it.timeAndDateInfo)
                Text(text = it.serviceDurationInfo)
            }
        }
        data.policyDetails?.let { policy ->
            policy.title?.let { Text(text = it, fontWeight = FontWeight.Bold) }
            policy.desc?.let { Text(text = it) }
        }
        Text(text = data.questionSection.title, fontWeight = FontWeight.Bold)
        data.questionSection.subTitle?.let { Text(text = it) }
        data.questionSection.options.forEach { option ->
            Text(
                text = option.text,
                fontWeight = if (option == picked) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.fillMaxWidth().clickable { picked = option }.padding(GapSizes.size8)
            )
        }
        data.insuranceInfo?.let { Text(text = it) }
        picked?.let { option ->
            Text(
                text = stringResource(R.string.cancel_appointment),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth().clickable { onCTAClick(option) }.padding(GapSizes.size16)
            )
        }
        Text(
            text = stringResource(R.string.keep_appointment),
            modifier = Modifier.fillMaxWidth().clickable { onClose() }.padding(GapSizes.size16)
        )
    }
}
