package presentation.views

import androidx.compose.runtime.Composable
import app.ui.state2.MealDetailsState
import androidx.compose.animation.core.o1_2

@Composable
fun MealDetailsStateView(
    hazeEnabled: Boolean = true,
    hazeState: o1_2,
    state: MealDetailsState,
    screenListener: MealActionListener,
) {
    // The when has no else branch, so adding a MealDetailsState subtype fails to compile until it
    // is handled here.
    when (state) {
        is MealDetailsState.LoadingState -> {
            LoadingView()
        }

        is MealDetailsState.ErrorState -> {
            // Retry is delegated to the listener; this view holds no state of its own.
            showErrorView {
                screenListener.onRetry()
            }
        }

        is MealDetailsState.MealDetailsLoaded -> {
            MealDetailsView(
                hazeEnabled = hazeEnabled,
                hazeState = hazeState,
                state = state,
                screenListener = screenListener,
            )
        }
    }
}
