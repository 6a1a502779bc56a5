package com.obvivio.base_compose

import androidx.compose.runtime.Composable
import com.obvivio.brew.BrewScreenState

/**
 * Suspends until the snackbar is dismissed or its action is chosen.
 */
suspend fun showBrewSnackbar(brewScreenState: BrewScreenState) {
  brewScreenState.snackbarHostState.showSnackbar(
      message = "Snackbar",
      action = "Action"
  )
}

class BrewSampleActivity : BaseComposeActivity() {

  override val optInForEdgeToEdge: Boolean
    get() = true

  @Composable
  override fun Content() {
    // Back navigation finishes the activity.
    BrewContent(onBackClicked = this::finish)
  }
}
