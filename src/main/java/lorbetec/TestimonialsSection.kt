/*
 * Renders a testimonials block in Compose: a centered title, an optional subtitle and a swipeable
 * row of image cards. TestimonialsSection passes each image URL to TestimonialCard, which loads it
 * with Glide. The pager state it remembers also drives PageIndicators, so the highlighted pill
 * follows the page the user has swiped to. Colors and text styles come from BrewTheme.
 */
package lorbetec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.brew.AppText

/**
 * Draws one pill per page. If currentPage lies outside 0 until count, no pill is highlighted.
 */
@Composable
private fun PageIndicators(
    count: Int,
    currentPage: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            val isSelected = index == currentPage
            // The selected pill is 16dp wide and the others 8dp, all 8dp tall. A 4dp corner radius
            // is half the height, so every pill has fully rounded ends.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(width = if (isSelected) 16.dp else 8.dp, height = 8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        color = if (isSelected) BrewTheme.colors.indicatorSelected else BrewTheme.colors.indicatorUnselected
                    )
            )
        }
    }
}

/**
 * Sets only minimum sizes (262dp by 464dp), so a caller's fillMaxWidth can make the card wider.
 */
@Composable
private fun TestimonialCard(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .heightIn(min = 464.dp)
            .widthIn(min = 262.dp)
            .clip(RoundedCornerShape(15.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // A null content description gives the image no accessibility label. fillMaxSize stretches
        // it over the whole clipped box.
        GlideImage(
            imageUrl,
            null,
            Modifier.fillMaxSize()
        )
    }
}

/**
 * Title, optional subtext and a pager of testimonial images,
 * with page indicators when there is more than one testimonial.
 */
@Composable
fun TestimonialsSection(
    data: TestimonialsSectionData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = data.title,
            textStyle = BrewTheme.typography.title,
            fontWeight = BrewTheme.fontWeight.title,
            color = BrewTheme.colors.titleColor,
            textAlign = TextAlign.Center
        )

        // The subtitle and its 8dp spacer appear only when subText is non-null.
        data.subText?.let {
            Spacer(Modifier.height(8.dp))
            AppText(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = it,
                textStyle = BrewTheme.typography.subtitle,
                fontWeight = BrewTheme.fontWeight.subtitle,
                color = BrewTheme.colors.subtitleColor,
                textAlign = TextAlign.Center
            )
        }

        Spacer(Modifier.height(24.dp))

        // With an empty list, nothing is drawn after the 24dp spacer: no pager and no indicators.
        if (data.testimonials.isNotEmpty()) {
            // The page count is a lambda, so the pager reads the list size again on each
            // recomposition.
            val pagerState = rememberPagerState(pageCount = { data.testimonials.size })


            // With several pages, the 60dp end inset minus the 16dp page spacing leaves about 44dp
            // of the next card showing as a cue to swipe. A single card gets an even 24dp on both
            // sides.
            val endPadding = if (data.testimonials.size > 1) 60.dp else 24.dp

            // beyondViewportPageCount = 1 composes one extra page on each side of the visible
            // ones, so the neighbouring images start loading before they are swiped into view.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 24.dp, end = endPadding),
                beyondViewportPageCount = 1,
                pageSpacing = 16.dp
            ) { page ->
                TestimonialCard(
                    imageUrl = data.testimonials[page],
                    modifier = Modifier.fillMaxWidth()
                )
            }

            if (data.testimonials.size > 1) {
                Spacer(Modifier.height(16.dp))
                // Reading pagerState.currentPage here recomposes the indicators whenever the
                // settled page changes.
                PageIndicators(
                    count = data.testimonials.size,
                    currentPage = pagerState.currentPage,
                )
            }
        }
    }
}
