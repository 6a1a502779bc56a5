/*
 * Renders the timeline's empty state on a themed surface. The layout is a full-width cropped
 * image, then centred title and subtext, then a clickable button, but only when call-to-action
 * text exists. The public entry point only wraps the content in the surface, and the private
 * content function does the layout. On a tap, the click handler logs an analytics action, then
 * opens the state's deeplink if it has one, or otherwise asks the caller to refresh the timeline.
 */
package timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics2.SpacingTokens
import app.timeline.TimelineAnalytics
import app.timeline2.TimelineState
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The caller's modifier applies to the surface only, while the inner spacing comes from the
 * content column's own padding.
 */
@Composable
internal fun TimelineEmptyView(
    data: TimelineState.Empty,
    deeplinkClick: (String) -> Unit,
    onTimelineRefreshClick: () -> Unit,
    modifier: Modifier
) {
    AppSurface(
        modifier,
        BrewTheme.shapes.a()
    ) {
        TimelineEmptyViewContent(data, deeplinkClick, onTimelineRefreshClick)
    }
}

@Composable
private fun TimelineEmptyViewContent(
    data: TimelineState.Empty,
    deeplinkClick: (String) -> Unit,
    onTimelineRefreshClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = SpacingTokens.spacing16, vertical = SpacingTokens.spacing32),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With full width and Crop scaling, the image fills the column's width and cuts its edges
        // when aspect ratios differ.
        GlideImage.BaseAsyncImage(
            model = data.imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth(),
            placeholder = {},
        )
        Spacer(Modifier.height(SpacingTokens.spacing32))
        AppText.text(
            data.title,
            style = BrewTheme.typography.h(),
            fontWeight = BrewTheme.fontWeight.d(),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(SpacingTokens.spacing8))
        AppText.text(
            data.subText,
            style = BrewTheme.typography.m(),
            fontWeight = BrewTheme.fontWeight.c(),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(SpacingTokens.spacing32))

        // Only ctaText decides whether the button appears, and the deeplink is checked at tap
        // time, so a button can be shown with a null deeplink.
        if (data.ctaText != null) {
            val btnShape = BrewTheme.shapes.b()
            // The background is drawn before the horizontal padding, so the coloured shape
            // includes that padding. The clickable comes after the padding, so it covers only the
            // inner area.
            Box(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .background(BrewTheme.colors.f(), btnShape)
                    .padding(horizontal = SpacingTokens.spacing16)
                    .clickable { onTrackNowClick(data, deeplinkClick, onTimelineRefreshClick) },
                contentAlignment = Alignment.Center
            ) {
                val style = BrewTheme.typography.m()
                val fontWeight = BrewTheme.fontWeight.b()
                AppText.text(
                    data.ctaText,
                    style = style,
                    color = Color.White,
                    fontWeight = fontWeight
                )
            }
        }
    }
}

/**
 * Every tap logs the analytics event before the navigation decision is made.
 */
private fun onTrackNowClick(
    data: TimelineState.Empty,
    deeplinkClick: (String) -> Unit,
    onTimelineRefreshClick: () -> Unit
) {
    TimelineAnalytics.trackUserAction("empty_state_track_now_click ")
    // For example, a ctaDeeplink of "x" calls deeplinkClick("x"), while null falls back to
    // onTimelineRefreshClick.
    data.ctaDeeplink.let { deeplink ->
        if (deeplink != null) {
            deeplinkClick(deeplink)
        } else {
            onTimelineRefreshClick()
        }
    }
}
