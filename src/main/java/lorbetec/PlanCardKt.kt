/*
 * Draws a square plan card whose image fills the whole card, with the title, optional subtitle,
 * price and a full-width button laid over its bottom edge. All text and the image URL come from
 * PlanCardData, and the composable keeps no state of its own. A tap on the card or on the button
 * calls the same onButtonClick.
 */
package lorbetec

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.button
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.AppText

/**
 * The outer box clips to this 16dp rounded shape, so the image and the click ripple stay inside
 * the rounded corners.
 */
private val cardShape = RoundedCornerShape(16.dp)
private val scrimBrush = Brush.verticalGradient(
    colors = listOf(Color.Transparent, Color.Black),
)

@Composable
fun PlanCard(
    data: PlanCardData,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // aspectRatio(1f) makes the height equal to the full width. Because clickable comes after
    // clip, its touch feedback is clipped to the rounded shape.
    Box(
        modifier = modifier
            .shadow(20.dp)
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(BrewColorPalette.palette22, RoundedCornerShape(16f.dp))
            .clip(cardShape)
            .clickable(onClick = onButtonClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Image area with rounded top corners only
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16f.dp, 16f.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the image to the square box without keeping its aspect ratio,
            // so any image fills the card with no gaps.
            BaseAsyncImage(
                url = data.imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                scale = ContentScale.FillBounds
            )
        }
        // Aligning the column to BottomCenter stacks the text over the lower part of the image
        // instead of below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16f.dp)
                .padding(bottom = 24f.dp),
        ) {
            AppText(
                text = data.title,
                color = Color.Black,
                style = BrewTheme.typography.titleStyle,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // An empty subtitle is skipped, but the 8dp spacer above still stays, so the gap from
            // the title to the price becomes 8 + 24 = 32dp.
            if (data.subtitle.isNotEmpty()) {
                AppText(
                    text = data.subtitle,
                    color = BrewColorPalette.palette32,
                    style = BrewTheme.typography.bodyStyle,
                    fontWeight = BrewTheme.fontWeight.regular
                )
            }
            Spacer(modifier = Modifier.height(24f.dp))
            AppText(
                text = data.price,
                color = Color.Black,
                style = BrewTheme.typography.bodyStyle,
                fontWeight = BrewTheme.fontWeight.semiBold
            )
            Spacer(modifier = Modifier.height(24f.dp))
            // The button uses the same callback as the card itself, so both lead to the same
            // action.
            button(
                text = data.buttonText,
                onClick = onButtonClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }

    }
}
