/*
 * Holds reusable lazy-list item bodies for a cancel-booking list: a 24-gap spacer, a 32-size icon,
 * a second 24-gap spacer and a fixed 160 dp spacer. Each is a composable lambda with a
 * LazyItemScope receiver, so it fits the content parameter of a lazy list item as is.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.basic.R
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

object CancelBookingItems {

    val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(GapSizes.size24))
    }

    /**
     * Unspecified tint follows Compose's no-tint convention, so the drawable keeps its own colors
     * instead of being recolored.
     */
    val imageItem: @Composable LazyItemScope.() -> Unit = {
        AppIcon.Icon(
            modifier = Modifier.size(LayoutSizes.size32),
            painter = painterResource(R.drawable.cancel_booking_image),
            contentDescription = null,
            tint = Color.Companion.Unspecified
        )
    }

    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(GapSizes.size24))
    }

    val tallSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(160.dp)) }
}
