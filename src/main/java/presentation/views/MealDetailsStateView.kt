/*
 * Chooses what to draw for a meal-details state: a loading view, an error view whose retry goes
 * back through the listener, or the loaded meal details.
 */
package presentation.views

import androidx.compose.runtime.Composable
import app.ui.state2.MealDetailsState
import dev.chrisbanes.haze.HazeState

@Composable
fun MealDetailsStateView(
    hazeEnabled: Boolean = true,
    hazeState: HazeState,
    state: MealDetailsState,
    screenListener: MealActionListener,
) {
    when (state) {
        is MealDetailsState.Loading -> {
            LoadingView()
        }

        is MealDetailsState.Error -> {
            ErrorView {
                screenListener.onRetry()
            }
        }

        is MealDetailsState.MealDetailsLoaded -> {
            // The haze flag is passed on as showStatusBar, so one setting controls both.
            MealDetailsView(
                showStatusBar = hazeEnabled,
                hazeState = hazeState,
                state = state,
                screenListener = screenListener,
            )
        }
    }
}
