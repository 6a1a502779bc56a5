/*
 * Renders a tappable promo card from GrowthHookData: a tinted panel with a title and image sits
 * above a row holding a description and a call-to-action button. A view event is logged when the
 * card first appears. Tapping the card or its button logs the same click event and then hands the
 * CTA URL to the caller's onClick. Null text and image fields are shown as empty strings.
 */
package com.ixvatia.plan_detail.plans_tab.tab.compose_views

import analytics.Analytics
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.plans.cards.GrowthHookData
import com.obvivio.brew.ButtonWithStyle as AppButton
import com.obvivio.brew.ButtonDefaults as AppButtonDefaults
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.bumptech.glide.integration.compose.GlideImage
import com.obvivio.brew.AppText

@Composable
fun GrowthHookCard(
    growthHookData: GrowthHookData,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {}
) {
    // Keyed on Unit, so the view is logged once each time the card enters composition; recomposing
    // with a different growthHookData does not log again.
    LaunchedEffect(Unit) {
        Analytics.trackView(growthHookData.ctViewEvent)
    }
    // clip comes before background so the fill gets rounded corners. Because clickable follows
    // padding, its touch area is the content inside the 16dp inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(BrewColorPalette.palette20)
            .padding(16.dp)
            .clickable {
                // Uses the same event name as onBookClick, so card taps and button taps cannot be
                // told apart by event name.
                Analytics.trackEvent("click_book_free_call_plans_page")
                onClick(growthHookData.ctaUrl)
            },
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFFEAF7EC))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // weight(1f) gives the title whatever width is left after the 102dp image and the 16dp
            // gap, so a long title wraps instead of pushing the image out.
            AppText(
                modifier = Modifier.weight(1f),
                text = growthHookData.title.orEmpty(),
                style = BrewTheme.typography.titleStyle,
                weight = BrewTheme.fontWeight.medium,
                color = BrewColorPalette.palette31
            )
            // A null imgUrl is passed to GlideImage as an empty string.
            GlideImage(
                growthHookData.imgUrl.orEmpty(), null,
                modifier = Modifier.size(102.dp),
                contentScale = ContentScale.Fit
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            AppText(
                modifier = Modifier.weight(1f),
                text = growthHookData.description.orEmpty(),
                style = BrewTheme.typography.bodyStyle,
                weight = BrewTheme.fontWeight.bold,
                color = BrewColorPalette.palette26
            )
            // The button routes through onBookClick, which repeats the card's tracking call and
            // then forwards the same URL.
            AppButton(
                text = growthHookData.ctaText.orEmpty(),
                onClick = { onBookClick(growthHookData, onClick) },
                modifier = Modifier.height(32.dp),
                textStyle = BrewTheme.typography.bodyStyle,
                colors = AppButtonDefaults.colors(
                    BrewColorPalette.palette31,
                    Color.White
                ),
                shape = BrewTheme.shapes.medium
            )
        }
    }
}

/**
 * Logs the click and then calls onClick with the CTA URL. If growthHookData is null, an empty
 * string is passed instead of a URL.
 */
private fun onBookClick(growthHookData: GrowthHookData?, onClick: (String) -> Unit) {
    Analytics.trackEvent("click_book_free_call_plans_page")
    onClick(growthHookData?.ctaUrl ?: "")
}
