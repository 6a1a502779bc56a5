/*
 * Renders a placeholder card from an EmptyData value. The card shows a full-width cropped image, a
 * bold centered title, a regular centered subtitle and a tappable button labeled with ctaText. The
 * caller's modifier styles only the outer Card, and the inner layout uses theme dimensions. A tap
 * on the button calls onCtaClick.
 */
package com.obvivio.new_gen.timeline.ui

import ae0.EventUtils.EmptyData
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
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Text
import com.obvivio.brew.BrewTheme as AppTheme
import e30.Card
import n50.AppDimens

@Composable
fun TimelineEmptyView(data: EmptyData, onCtaClick: () -> Unit, modifier: Modifier) {
    Card(
        modifier,
        cornerRadius = AppTheme.shapes.card
    ) {

        // Only the vertical padding uses the large dimension, while the horizontal padding uses
        // medium. The content therefore sits closer to the side edges than to the top and bottom.
        val padding = AppDimens.large
        // This Column starts from a fresh Modifier because the caller's modifier has already been
        // applied to the Card.
        Column(
            modifier = Modifier.padding(
                horizontal = AppDimens.medium,
                vertical = padding
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The image has a null content description and an empty placeholder lambda.
            // ContentScale.Crop scales the image to fill the full-width bounds and trims whatever
            // overflows them.
            BaseAsyncImage(
                data.imageUrl,
                null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
                placeholder = {}
            )

            // The gaps are large between the image and the title, small between the title and the
            // subtitle, and large again before the button.
            Spacer(modifier = Modifier.height(AppDimens.large))

            Text(
                text = data.title,
                textStyle = AppTheme.typography.heading,
                textAlign = TextAlign.Center,
                fontWeight = AppTheme.fontWeights.bold
            )

            Spacer(modifier = Modifier.height(AppDimens.small))

            Text(
                text = data.subtitle,
                textStyle = AppTheme.typography.body,
                textAlign = TextAlign.Center,
                fontWeight = AppTheme.fontWeights.regular
            )

            Spacer(modifier = Modifier.height(AppDimens.large))

            // Call-to-action button
            Box(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .background(AppTheme.colors.primary, AppTheme.shapes.button)
                    .padding(horizontal = AppDimens.medium)
                    .clickable(
                        onClick = onCtaClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The white label depends on the primary background drawn by the enclosing Box.
                // The background comes before padding in the modifier chain, so the color also
                // covers the horizontal inset. heightIn keeps the button at least 40dp tall.
                Text(
                    text = data.ctaText,
                    fontWeight = AppTheme.fontWeights.medium,
                    textStyle = AppTheme.typography.body,
                    color = Color.White
                )
            }
        }
    }
}
