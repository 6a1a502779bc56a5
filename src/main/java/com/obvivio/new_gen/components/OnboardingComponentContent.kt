/*
 * Defines three parameterless composables. One is a filled circular background. One is an
 * OnboardingComponent header filled with fixed English sample text. The third places that header
 * inside a Surface. The header's callbacks are empty, so its button and up-navigation do nothing
 * when tapped.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.obvivio.brew.Surface
import n50.AppDimens
import onboarding.OnboardingHeaderData
import com.obvivio.brew.BrewTheme as AppTheme

private object OnboardingComponentContent{
    /**
     * Clip and background both use CircleShape, so the Box fills its parent as a circle in the
     * theme's surface color. In a non-square area, that shape stretches into a stadium.
     */
    val circleBackgroundContent = @Composable {
        Box(
            modifier = Modifier.fillMaxSize().clip(CircleShape).background(AppTheme.colors.surface, CircleShape)
        )
    }
    val onboardingHeaderContent = @Composable {
        // Screen padding is applied around the whole header component, not inside it.
        val modifier = Modifier.padding(AppDimens.screenPadding)
        // No icon is passed (iconResId is null), and the style falls back to
        // OnboardingHeaderData.defaultStyle.
        OnboardingComponent(
            headerData = OnboardingHeaderData(
                leftHeaderText = "This is the header for the Active Choice",
                legalText = "Based on your goal to lose 6 kg in 12 weeks, I have set specific targets for your food, exercise, sleep, steps, and hydration. We will track these daily to make sure we\u2019re progressing towards your weight goal.",
                congratsText = "Your daily goals are ready!",
                buttonText = "View Daily Goals",
                iconResId = null,
                style = OnboardingHeaderData.defaultStyle
            ),
            onHeaderButtonClick = {},
            onNavigateUp = {},
            modifier = modifier
        )
    }
    /**
     * Passes the header lambda directly as Surface's content, so the header is composed on the
     * surface.
     */
    val surfaceContent = @Composable {
        Surface(content = onboardingHeaderContent)
    }
}
