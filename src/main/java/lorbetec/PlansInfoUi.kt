/*
 * Composables that draw a coaches showcase: a centered title, then, only when the list has
 * coaches, a horizontal pager of fixed-size image cards. Each pager page passes its index to
 * CoachCard, which looks up that coach's image.
 */
package lorbetec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.AppText

/**
 * Draws a 176 by 250 dp box with 16 dp rounded corners, filled edge to edge by the coach image.
 */
@Composable
private fun CoachCard(coach: CoachItem, modifier: Modifier = Modifier) {
    Box(
        modifier =
            Modifier
                .width(176.dp)
                .height(250.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = AppColors.palette25),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crop scaling fills the whole box, trimming whichever image dimension overflows rather
        // than leaving empty bands.
        BaseAsyncImage(
            url = coach.imageUrl,
            contentDescription = "coach image",
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.Crop,
        )
    }
}

/**
 * The caller's modifier applies only to the outer column; the title and pager build their own
 * modifiers.
 */
@Composable
fun CoachesShowcaseCard(data: CoachesShowcaseCardData, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = data.title,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.bodyMedium,
            fontWeight = BrewTheme.fontWeight.medium,
            color = BrewTheme.colors.textColor,
        )

        // With no coaches, the pager is skipped and only the title shows.
        if (data.coaches.isNotEmpty()) {
            // The lambda supplies the page count, one page per coach.
            val pagerState = rememberPagerState { data.coaches.size }

            // With 24 dp start padding, 176 dp pages and 16 dp spacing, the first page starts 24
            // dp from the edge and the second at 24 + 176 + 16 = 216 dp. Page width matches
            // CoachCard's own width, and one page past the visible ones is composed ahead.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                // contentPadding defines the "Peek".
                contentPadding = PaddingValues(horizontal = 24.dp),
                // This ensures the card stays exactly 176.dp wide
                pageSize = PageSize.Fixed(176.dp),
                // How much space is between the main card and the peeking neighbors
                pageSpacing = 16.dp,
                beyondViewportPageCount = 1,
            ) { page ->
                CoachCard(coach = data.coaches[page])
            }
        }
    }
}
