/*
 * Provides composable building blocks for an onboarding screen. One draws a circle filled with the
 * theme background colour. The other builds fixed sample OnboardingData and renders it through
 * OnboardingContent, either directly or wrapped in a Surface. The sample's button and skip
 * callbacks do nothing, so the rendered content is display-only.
 */
package app.ui.components

import analytics2.SpacingTokens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.dashboard.items.OnboardingData
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.Surface
import com.obvivio.new_gen.components.OnboardingContent

object OnboardingComposables {

    /**
     * Fills all space its parent gives it. It clips to CircleShape before painting the background,
     * so both the fill and anything drawn inside stay within the circle.
     */
    val backgroundLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .background(AppTheme.colors.background, CircleShape)
        )
    }

    private val headerLambda: @Composable () -> Unit = {
        OnboardingComposables.HeaderPreview()
    }

    private val buttonLambda: @Composable () -> Unit = {
        OnboardingComposables.ButtonPreview()
    }

    @Composable
    private fun ButtonPreview() {
        // The Surface's content is headerLambda, so this renders the same sample onboarding
        // content as HeaderPreview, only inside a Surface.
        Surface(
            content = headerLambda
        )
    }

    @Composable
    private fun HeaderPreview() {
        val modifier = Modifier.padding(SpacingTokens.instance.spacing16)
        val data = OnboardingData(
            headerTitle = "This is the header for the Active Choice",
            headerDescription = "Based on your goal to lose 6 kg in 12 weeks, I have set specific targets for your food, exercise, sleep, steps, and hydration. We will track these daily to make sure we’re progressing towards your weight goal.",
            buttonDescription = "Your daily goals are ready!",
            buttonText = "View Daily Goals",
            null,
            headerStyle = OnboardingData.defaultHeaderStyle()
        )
        // The empty click handlers mean tapping the button or skip has no effect in this preview.
        OnboardingContent(
            data = data,
            onButtonClick = { },
            onSkipClick = { },
            modifier = modifier
        )
    }
}
