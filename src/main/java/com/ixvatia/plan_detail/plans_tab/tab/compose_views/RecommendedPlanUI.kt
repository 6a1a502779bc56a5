/*
 * Renders a recommended-plan block: a centered section heading above a shadowed, rounded card. In
 * the card, a background image sits behind the plan's title, description, duration, a bulleted
 * list of reasons and a call-to-action button. All content comes from one RecommendedPlanData.
 * RecommendedPlanUI logs a view when it enters composition and wraps the caller's onClick, so a
 * tap on the card body or on the button runs the caller's callback and then logs a click. The
 * private composables only lay out fields and pass that wrapped callback down; none of them holds
 * state.
 */
package com.ixvatia.plan_detail.plans_tab.tab.compose_views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.plans.cards.RecommendedPlanData
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ButtonDefaults as ButtonDefaults2
import com.obvivio.brew.ButtonWithStyle as buttonWithStyle
import com.bumptech.glide.integration.compose.GlideImage
import analytics.Analytics
import com.obvivio.brew.AppText as Text
import resources.AppImages

@Composable
fun RecommendedPlanUI(
    recommendedPlanData: RecommendedPlanData,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Keyed on Unit, so the view is logged once each time this composable enters composition, not
    // on recomposition. If recommendedPlanData changes while it stays on screen, no new view event
    // is sent.
    LaunchedEffect(Unit) {
        Analytics.logView(
            recommendedPlanData.id.toString(),
            recommendedPlanData.planTitle
        )
    }


    // spacedBy(24.dp) puts the gap between the heading and the card, so neither child needs its
    // own vertical padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = recommendedPlanData.sectionTitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = BrewTheme.typography.titleStyle,
            fontWeight = BrewTheme.fontWeight.bold,
            color = BrewColorPalette.palette31,
            textAlign = TextAlign.Center
        )
        // The card gets a wrapped lambda rather than the raw onClick. Both the card body and the
        // CTA button call this lambda, so either tap logs the same click event.
        RecommendedPlanCard(
            recommendedPlanData = recommendedPlanData,
            onClick = { onRecommendedPlanClick(onClick, recommendedPlanData) }
        )
    }
}

/**
 * The caller's callback runs before the analytics call. If onClick throws, the click is never
 * logged.
 */
private fun onRecommendedPlanClick(onClick: () -> Unit, recommendedPlanData: RecommendedPlanData) {
    onClick.invoke()
    Analytics.logClick(
        source = "click_recommended_plan",
        id = recommendedPlanData.id.toString(),
        title = recommendedPlanData.planTitle
    )
}

@Composable
private fun RecommendedPlanCard(
    recommendedPlanData: RecommendedPlanData,
    onClick: () -> Unit = {}
) {
    // shadow() with a non-zero elevation also clips to the 16dp rounded shape by default. This
    // rounds the background image's corners as well as the card's fill.
    Box(
        modifier = Modifier
            .shadow(10.dp, RoundedCornerShape(16.dp))
            .background(
                color = BrewColorPalette.palette20,
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first in the Box, so the Column below is laid over it. The image fills the width
        // and keeps its own height, and it is not clickable.
        GlideImage(
            recommendedPlanData.bgImgUrl,
            null,
            modifier = Modifier.fillMaxWidth(),
        )

        // The clickable is on the content Column, not the Box. A tap counts only where this Column
        // lays out, which spans the full width down to its 24dp bottom padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .clickable { onCardClick(onClick) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The section's 92dp top padding pushes the title down, so the top of the background
            // image shows above the text.
            TopPlanSection(
                bgImgUrl = recommendedPlanData.bgImgUrl,
                planTitle = recommendedPlanData.planTitle,
                planDescription = recommendedPlanData.planDescription,
                planDurationText = recommendedPlanData.planDurationText
            )

            AppDivider(modifier = Modifier.padding(horizontal = 16.dp))

            // The parent Column uses Arrangement.Top with no spacing, so this Spacer alone
            // separates the divider from the reasons.
            Spacer(modifier = Modifier.height(24.dp))
            WhyItWorksSection(
                title = recommendedPlanData.whyItWorksTitle,
                reasons = recommendedPlanData.whyItWorksReasons,
                ctaText = recommendedPlanData.ctaText,
                onClick = onClick
            )
        }

    }
}

/**
 * Forwards to the wrapped callback from RecommendedPlanUI, which also logs the click.
 */
private fun onCardClick(onClick: () -> Unit) {
    onClick.invoke()
}

@Composable
private fun TopPlanSection(
    bgImgUrl: String,
    planTitle: String,
    planDescription: String,
    planDurationText: String
) {
    // Two padding calls stack: 16dp on the sides, then 92dp on top and 24dp below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 92.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = planTitle,
            color = Color.Black,
            fontWeight = BrewTheme.fontWeight.bold,
            style = BrewTheme.typography.titleStyle
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = planDescription,
            style = BrewTheme.typography.bodyStyle,
            fontWeight = BrewTheme.fontWeight.regular,
            color = BrewColorPalette.palette32
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = planDurationText,
            style = BrewTheme.typography.bodyStyle,
            fontWeight = BrewTheme.fontWeight.bold,
            color = Color.Black
        )

    }
}

@Composable
private fun WhyItWorksSection(
    title: String,
    reasons: List<String>,
    ctaText: String,
    onClick: () -> Unit
) {
    // An empty reasons list still leaves the title, a 16dp spacer, an empty column and a 24dp
    // spacer. That puts 40dp between the title and the button.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = BrewTheme.typography.labelStyle,
            color = BrewColorPalette.palette26,
            fontWeight = BrewTheme.fontWeight.medium
        )
        Spacer(modifier = Modifier.height(16.dp))
        // spacedBy(16.dp) spaces the reason rows only. No gap is added before the first row or
        // after the last.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            reasons.forEach { reason ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The bullet is a fixed 16dp icon tinted palette52, and each row centers it
                    // vertically against its reason text.
                    Image(
                        painter = painterResource(id = AppImages.reasonBulletIcon),
                        contentDescription = "",
                        modifier = Modifier.size(16.dp),
                        colorFilter = ColorFilter.tint(BrewColorPalette.palette52)
                    )
                    Text(
                        text = reason,
                        style = BrewTheme.typography.labelStyle,
                        fontWeight = BrewTheme.fontWeight.regular,
                        color = BrewColorPalette.palette31
                    )
                }
            }

        }
        Spacer(modifier = Modifier.height(24.dp))
        // The button sits inside the clickable Column, yet it handles its own tap. Both paths end
        // in the same wrapped callback.
        buttonWithStyle(
            text = ctaText,
            onClick = { onWhyItWorksClick(onClick) },
            textStyle = BrewTheme.typography.labelStyle,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            shape = BrewTheme.shapes.button,
            colors = ButtonDefaults2.buttonColors(BrewColorPalette.palette57, Color.White)
        )
    }
}

/**
 * Passes the tap to the same wrapped callback as onCardClick, so button taps are logged the same
 * way as card taps.
 */
private fun onWhyItWorksClick(onClick: () -> Unit) {
    onClick.invoke()
}
