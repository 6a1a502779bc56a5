/*
 * Full-screen host for the guide selection flow that fills the theme background, keeps content
 * clear of the status and navigation bars, and passes the state and listener straight to
 * GuideSelectionStateView.
 */
package app.mealdetails.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixtevo.ai_diet_plan.presentation.views.GuideSelectionStateView
import com.obvivio.brew.BrewTheme
import app.ui.state2.GuideSelectionState

@Composable
fun GuideSelectionScreen(state: GuideSelectionState, screenListener: GuideSelectionListener) {
    // The background is applied before the bar insets, so the theme color fills behind the system
    // bars while the child view is laid out only in the inset area.
    Box(
        modifier = Modifier
            .background(BrewTheme.colors.background)
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        GuideSelectionStateView(state, screenListener)
    }
}
