/*
 * Provides two full-screen Compose states for a migration gate. One is a centered progress bar
 * shown while the migration runs. The other is a failure view that shows the caller's message
 * above a retry button.
 */
package medicine.logall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.button
import com.obvivio.brew.progressBar
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
internal fun MigrationLoadingView() {
  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    progressBar()
  }
}

@Composable
internal fun MigrationFailureView(message: String, onRetry: () -> Unit) {
  // Horizontal padding keeps long messages off the screen edges. The centered arrangement places
  // the text and the button in the middle of the screen.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = GapSizes.instance.size24),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    text(
      message,
      color = BrewTheme.colors.textPrimary,
      textAlign = TextAlign.Center,
      style = BrewTheme.typography.body
    )
    // onRetry is passed through unchanged, so the caller decides what a retry does. The top
    // padding separates the button from the message.
    button(
      stringResource(R.string.retryLabel),
      onRetry,
      modifier = Modifier.padding(top = GapSizes.instance.size16)
    )
  }
}
