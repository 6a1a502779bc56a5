/*
 * Draws a full-width top banner of the given height from the controller's banner data, and
 * overlays a dismiss icon when the data allows it. The banner shows a single video when the data
 * is marked as video, and a pager otherwise. For the video, a page view at position 0 is tracked,
 * and a click reports position 0 to the controller before the item's deeplink goes to the caller.
 * When bannerData is null, nothing is drawn inside the box, but the box still takes up its height.
 */
package com.obvivio.new_gen.growth

import com.obvivio.basic.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.new_gen.growth.ui.GrowthTopBannerUIData as GrowthTopBannerUiData
import com.obvivio.new_gen.growth.ui.GrowthTopPager
import com.obvivio.new_gen.growth.ui.GrowthVideoPlayer

@Composable
fun GrowthTopBannerMainContent(
    controller: GrowthTopBannerController,
    height: Dp,
    onDeeplinkClick: (String) -> Unit,
    onDismissClick: () -> Unit
) {
    val data = controller.bannerData.value
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
    ) {
        // Declared before the dismiss icon, so the icon is drawn on top of it within the Box.
        LargeGrowthTopBanner(
            controller = controller,
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
            onDeeplinkClick = onDeeplinkClick
        )

        // Only an explicit true shows the icon; null data or false hides it.
        if(data?.canDismiss == true){
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                        vertical = 56.dp
                    )
                    .align(Alignment.TopEnd)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.dismissIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(32.dp)
                        .height(32.dp)
                        .background(Color.Transparent)
                        .clickable {
                            onDismissClick()
                        },
                )
            }
        }
    }
}

@Composable
private fun LargeGrowthTopBanner(
    controller: GrowthTopBannerController,
    modifier: Modifier,
    onDeeplinkClick: (String) -> Unit
) {
    // Returns without drawing anything when there is no banner data.
    val data = controller.bannerData.value ?: return
    if (data.isVideo) {
        // Only the first media item is played; an empty list draws nothing here.
        data.mediaUrl.firstOrNull()?.let { item ->
            val trackPageView = controller.viewTrackingPaused.value
            // The effect calls trackPageView(0) on first composition and again each time
            // viewTrackingPaused changes value.
            LaunchedEffect(key1 = trackPageView, block = {
                controller.trackPageView(0)
            })
            GrowthVideoPlayer(
                uiData = item,
                controller = controller,
                modifier = modifier.clickable {
                    onBannerClicked(
                        controller,
                        onDeeplinkClick,
                        item,
                    )
                }
            )
        }
    } else {
        // Non-video banners go to the pager with the same modifier, controller and deeplink
        // callback.
        GrowthTopPager(
            modifier = modifier,
            controller = controller,
            onDeeplinkClick = onDeeplinkClick,
        )
    }
}

private fun onBannerClicked(
    controller: GrowthTopBannerController,
    onDeeplinkClick: (String) -> Unit,
    item: GrowthTopBannerUiData.MediaData,
) {
    // The video banner shows a single item, so its click is tracked at position 0.
    val position = 0
    controller.trackPageClick(position)
    // A missing deeplink is passed on as an empty string, so the callback runs on every click.
    val deeplink = item.deeplink ?: ""
    onDeeplinkClick(deeplink)
}
