/*
 * Renders a full-width promotional card, 423dp tall. A cropped remote image fills the card, a
 * gradient scrim darkens it, and a column anchored to the bottom shows the title, sub text and a
 * full-width button. The view event is sent once when the card enters composition. A tap on the
 * card or on its button sends the same click event and then calls onButtonClick.
 */
package com.ixvatia.plan_detail.plans_tab.info.lorbetec

import analytics.Analytics
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.button
import com.obvivio.base_compose.image.BaseAsyncImage
import lorbetec.HeaderCardData
import com.obvivio.brew.AppText

@Composable
fun HeaderCard(data: HeaderCardData, onButtonClick: () -> Unit, modifier: Modifier = Modifier) {
    // Keyed on Unit, so the view event is sent once each time the card enters composition, not on
    // every recomposition; new data arriving while it stays on screen sends no further view event.
    LaunchedEffect(Unit) {
        Analytics.trackView(data.viewCtEvent)
    }
    Box(
        modifier
            .fillMaxWidth()
            .height(423.dp)
            .clickable {
                // Impression uses data.id() while both click paths use data.clickCtEvent; keep the two
                // click handlers in step so card and button taps report the same id.
                Analytics.trackClick(data.clickCtEvent)
                // The click is tracked before control passes to the caller's callback.
                onButtonClick()
            }
    ) {
        BaseAsyncImage(
            data.imageUrl,
            null,
            modifier = Modifier.fillMaxSize(),
            scale = ContentScale.Crop
        )
        // Drawn after the image and before the column, so the scrim covers the photo but not the
        // text. With endY infinite, the gradient runs from transparent at the top to black at the
        // bottom edge of the box.
        Box(Modifier.fillMaxSize().background(scrimBrush))
        // Bottom alignment keeps the text over the darkest part of the scrim.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.dp)
                .padding(bottom = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppText(
                text = data.title,
                style = BrewTheme.typography.titleStyle,
                fontWeight = BrewTheme.fontWeight.bold,
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
            AppText(
                text = data.subText,
                style = BrewTheme.typography.bodyStyle,
                fontWeight = BrewTheme.fontWeight.regular,
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))

            // The button has its own handler that repeats the card's tracking and callback, so a
            // tap on it reports the same event as a tap elsewhere on the card.
            button(
                text = data.buttonText,
                onClick = {
                    Analytics.trackClick(data.clickCtEvent)
                    onButtonClick()
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// Darkens the image towards the bottom so the white text stays readable
private val scrimBrush = Brush.verticalGradient(
    colors = listOf(
        Color.Transparent,
        Color.Black
    ),
    startY = 0.0f,
    endY = Float.POSITIVE_INFINITY
)
