package devicecards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.obvivio.basic.R
import devicedata.DeviceCardData
import ui.sizes.GapSizes

/**
 * The device manager's cards, two a row, each group under its title spanning the row; a group
 * without devices is left out. A card's button opens its deeplink through [onCtaClick].
 */
@Composable
fun DeviceCardGrid(
    groups: List<DeviceCardData.DeviceGroup>,
    onCtaClick: (String, DeviceCardData.CardAction) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.padding(horizontal = GapSizes.size8)
    ) {
        groups.filter { it.devices.isNotEmpty() }.forEach { group ->
            item(span = { GridItemSpan(2) }) {
                Text(
                    text = group.title,
                    modifier = Modifier.padding(GapSizes.size8),
                    color = Color.Black
                )
            }
            items(group.devices) { device ->
                DeviceCard(device, onCtaClick)
            }
        }
    }
}

@Composable
private fun DeviceCard(device: DeviceCardData.DeviceCard, onCtaClick: (String, DeviceCardData.CardAction) -> Unit) {
    Card(modifier = Modifier.padding(GapSizes.size8), backgroundColor = Color.White) {
        Column(
            modifier = Modifier.padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = device.title, color = Color.Black, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(text = device.subtitle, color = Color.Gray, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Only a device with a deeplink gets a button; it reports the card's action, or an
            // empty one when the backend sent none.
            device.cta?.let { cta ->
                Button(onClick = { onCtaClick(cta, device.action ?: DeviceCardData.CardAction(eventName = null)) }) {
                    Text(text = device.ctaText ?: stringResource(R.string.deviceCardOpen))
                }
            }
        }
    }
}

/** The device manager screen's fixed parts: the toolbar's title, its back icon and the retry button's label. */
object DeviceScreenSlots {

    fun toolbarTitle(): @Composable () -> Unit = {
        Text(text = stringResource(R.string.smartDeviceManagerTitle))
    }

    fun backIcon(): @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = stringResource(R.string.back)
        )
    }

    fun retryButtonContent(): @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.retry))
    }
}
