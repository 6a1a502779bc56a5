/*
 * Maps a TrackUiState onto a RoundedButton. The tracked flag chooses the label, the accessibility
 * description and the icon. The loading flag both disables the button and shows its loader. Clicks
 * are forwarded unchanged to onMealTrackClick.
 */
package presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.ui.state2.TrackUIState as TrackUiState
import com.obvivio.brew.AppColors as BrewColorPalette

@Composable
public fun TrackButton(
  modifier: Modifier = Modifier,
  trackState: TrackUiState,
  onMealTrackClick: () -> Unit,
) {
  val text: String = when {
    trackState.tracked -> stringResource(R.string.trackedLabel)
    else -> stringResource(R.string.untrackedLabel)
  }
  // The button is enabled whenever no request is loading, so a loading state renders disabled.
  val enabled: Boolean = !trackState.loading
  // This is the inverse of enabled, so the loader shows exactly when clicks are disabled.
  val showLoader: Boolean = trackState.loading
  val contentDescription: String = when {
    trackState.tracked -> stringResource(R.string.trackedDescription)
    else -> stringResource(R.string.untrackedDescription)
  }
  // The same tracked check as the label and description, so all three always switch together.
  val icon: Int = when {
    trackState.tracked -> R.drawable.trackedIcon
    else -> R.drawable.untrackedIcon
  }
  // The icon tint is the same for tracked and untracked states; only the drawable changes.
  val colorFilter: ColorFilter = ColorFilter.tint(BrewColorPalette.palette6)
  val iconPadding: Dp = 4.dp
  RoundedButton(
    modifier = modifier,
    iconRes = icon,
    iconColorFilter = colorFilter,
    iconPadding = iconPadding,
    contentDescription = contentDescription,
    text = text,
    enabled = enabled,
    showLoader = showLoader,
    onClick = onMealTrackClick,
  )
}
