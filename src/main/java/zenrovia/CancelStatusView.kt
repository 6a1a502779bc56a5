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
import zenrovia.ui.CoachCardWithCTAUIData

/**
 * The US coach cancel screen's cancelled state (USCoachCancelAppointmentActivity): its icon and title, the coach's
 * card with its button (data.title, onCTAClick: book a new call) and the close button (onClose).
 */
@Composable
fun CancelStatusView(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    data: CoachCardWithCTAUIData,
    onCTAClick: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = icon, contentDescription = null)
        Text(text = title, fontWeight = FontWeight.Bold)
        Text(text = data.fullName, fontWeight = FontWeight.Bold)
        Text(text = data.subText)
        data.insuranceInfo?.let { Text(text = it) }
        Text(
            text = data.title,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().clickable { onCTAClick() }.padding(GapSizes.size16)
        )
        Text(
            text = stringResource(R.string.close),
            modifier = Modifier.fillMaxWidth().clickable { onClose() }.padding(GapSizes.size16)
        )
    }
}
