/*
 * Renders an app-update snack bar in Compose. AppUpdateSnackBar takes a state and draws nothing
 * unless it is the ShowState variant. For that variant it passes the info's texts, visibility
 * flags and the click callback to SnackBarContent. SnackBarContent draws a thin shadow over a
 * white row that holds an icon with a scrolling title, an optional description and an optional
 * uppercase text button.
 */
package app.ui.components

import com.obvivio.basic.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.common_compose.components.TopShadow
import app.snackbar.AppUpdateSnackBarState
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.brew.textButton
import java.util.Locale

@Composable
fun AppUpdateSnackBar(state: AppUpdateSnackBarState, onButtonClick: () -> Unit) {
  // Every other state variant renders nothing, so the caller can keep this composable in the tree
  // and let the state alone decide whether the bar appears.
  if (state !is AppUpdateSnackBarState.ShowState) return
  val info = state.info
  SnackBarContent(
      title = info.titleText,
      description = info.descText,
      buttonText = info.buttonText,
      descriptionVisible = info.isDescTextVisible,
      buttonVisible = info.isButtonVisible,
      buttonOnClick = onButtonClick
  )
}

@Composable
fun SnackBarContent(
    title: String,
    description: String,
    buttonText: String,
    descriptionVisible: Boolean,
    buttonVisible: Boolean,
    buttonOnClick: () -> Unit
) {
  Column {
    // The shadow comes first in the outer Column, so it sits as a 2 dp strip directly above the
    // white row.
    TopShadow(height = 2.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 56.dp)
            .background(Color.White)
            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
      // weight(1f) gives this column all width left after the button and the 8 dp gap, so long
      // text is squeezed instead of pushing the button out. It is also centred vertically,
      // overriding the row's Top alignment.
      Column(
          modifier = Modifier
              .weight(1f)
              .align(Alignment.CenterVertically),
          verticalArrangement = Arrangement.spacedBy(4.dp),
          horizontalAlignment = Alignment.Start
      ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
          Image(
              painter = painterResource(id = R.drawable.updateIcon),
              contentDescription = null,
              modifier = Modifier.size(16.dp),
          )
          text(
              text = title,
              style = BrewTheme.typography.bodyMedium,
              color = BrewTheme.colors.textPrimary,
              fontWeight = BrewTheme.fontWeight.medium,
              modifier = Modifier.basicMarquee(iterations = 3),
          )
        }
        if (descriptionVisible) {
          text(
              description,
              style = BrewTheme.typography.bodySmall,
              color = BrewTheme.colors.textSecondary
          )
        }
      }
      // When the button is hidden, the weighted text column fills the whole row.
      if (buttonVisible)
        textButton(
            onClick = buttonOnClick,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(36.dp)
        ) {
          // Locale.ENGLISH makes the uppercase result independent of the device locale, so an "i"
          // always becomes "I", even under Turkish rules.
          val label = buttonText.uppercase(Locale.ENGLISH)
          text(
              text = label,
              style = BrewTheme.typography.bodyMedium,
              color = BrewTheme.colors.onPrimary,
              fontWeight = BrewTheme.fontWeight.bold,
              textAlign = TextAlign.Center
          )
        }
    }
  }
}
