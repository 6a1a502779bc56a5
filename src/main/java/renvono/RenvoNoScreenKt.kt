/*
 * Builds three states of one screen: a list of experts with check marks and a send button, an
 * error view with a retry label, and a dimmed loading view with a progress bar. Each state wraps
 * its content in a Box that paints the palette background and then applies status bar, navigation
 * bar and keyboard insets, and each puts Header at the top. None of the three keeps state of its
 * own: the experts, the selected ids and the sending flag come in as parameters, and taps go to
 * the RenvoNoCallbacks passed in. The screen changes only when the caller recomposes it with new
 * values.
 */
package renvono

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.BottomCenter
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.model.ExpertsInfo
import com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoCallbacks
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.ProgressBar2 as BrewProgressBar
import com.obvivio.brew.BrewTheme
import kotlinx.collections.immutable.ImmutableList

@Composable
fun renvoNoScreen(
  modifier: Modifier,
  expertsInfo: ImmutableList<ExpertsInfo>,
  renvoNoScreenClickListener: RenvoNoCallbacks,
  selectedExpertIds: ImmutableList<Int>,
  isSending: Boolean,
) {
  // The background comes before the inset paddings, so the colour fills the area behind the system
  // bars and keyboard while the children are laid out inside the inset area.
  Box(
    modifier = modifier
      .background(BrewColorPalette.background)
      .statusBarsPadding()
      .navigationBarsPadding()
      .imePadding(),
    contentAlignment = TopStart,
  ) {
    // The 24dp side padding is the same as the send button's horizontal padding, so the edges of
    // the rows and the button line up.
    Column(
      modifier = Modifier
        .padding(
          start = 24.dp,
          top = 16.dp,
          end = 24.dp,
          bottom = 0.dp,
        )
        .align(TopCenter),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = CenterHorizontally,
    ) {
      // The outer Box has already applied and consumed the status bar inset, so this
      // statusBarsPadding adds no further space inside it.
      Header(
        modifier = Modifier
          .statusBarsPadding()
          .fillMaxWidth(),
        renvoNoScreenClickListener = renvoNoScreenClickListener,
      )
      Spacer(
        modifier = Modifier.height(16.dp),
      )
      // Rows appear in list order, one per entry, including repeated entries. isChecked is a
      // membership test on the selected id list: with selectedExpertIds = [7], only rows whose
      // expertId is 7 show as checked. An empty expertsInfo shows only the header.
      expertsInfo.forEach { expertInfo ->
        ZenroVia(
          modifier = Modifier
            .fillMaxWidth(),
          expertInfo,
          renvoNoScreenClickListener,
          isChecked = expertInfo.expertId in selectedExpertIds,
        )
      }
    }
    // The button is drawn after the Column in the same Box, so it sits on top at the bottom edge.
    // It is disabled while the selection is empty, for example when selectedExpertIds = [], and
    // isSending is passed through as its loading flag.
    SendRenvoNoButton(
      modifier = Modifier
        .navigationBarsPadding()
        .padding(horizontal = 24.dp)
        .fillMaxWidth()
        .align(BottomCenter),
      clickListener = renvoNoScreenClickListener,
      enabled = selectedExpertIds.isNotEmpty(),
      isLoading = isSending,
    )
  }
}

@Composable
fun renvoNoScreenError(modifier: Modifier, renvoNoScreenClickListener: RenvoNoCallbacks) {
  Box(
    modifier = modifier
      .background(BrewColorPalette.background)
      .statusBarsPadding()
      .navigationBarsPadding()
      .imePadding(),
    contentAlignment = TopStart,
  ) {
    // Header is a direct child of the Box aligned to the top, and the message column below is
    // centred on the whole Box on its own, not placed under the header.
    Header(
      modifier = Modifier
        .statusBarsPadding()
        .fillMaxWidth()
        .align(TopCenter),
      renvoNoScreenClickListener = renvoNoScreenClickListener,
    )
    Column(
      modifier = Modifier
        .align(Alignment.Center)
        .padding(horizontal = 24.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = CenterHorizontally,
    ) {
      // The shadow is applied before the background and uses the same 24dp shape, so it follows
      // the rounded tile. Taking 16dp of padding from each side of 96dp leaves a 64dp square, and
      // ContentScale.None draws the image there at its own size without scaling.
      Box(
        modifier = Modifier
          .shadow(4.dp, shape = RoundedCornerShape(24.dp))
          .width(96.dp)
          .height(96.dp)
          .background(color = Color(0xFFFFFFFF), RoundedCornerShape(24.dp))
          .padding(16.dp),
        contentAlignment = TopStart,
      ) {
        Image(
          painter = painterResource(R.drawable.renvoNoError),
          contentDescription = "image description",
          contentScale = ContentScale.None,
        )
      }
      Spacer(
        modifier = Modifier.height(24.dp),
      )
      val title = stringResource(R.string.renvoNoErrorTitle)
      Text(
        text = title,
        color = BrewTheme.colors.textPrimary,
        fontWeight = BrewTheme.fontWeight.titleWeight,
        textAlign = TextAlign.Center,
        style = BrewTheme.typography.titleStyle,
      )
      Spacer(
        modifier = Modifier.height(8.dp),
      )
      val description = stringResource(R.string.renvoNoErrorMessage)
      Text(
        text = description,
        color = BrewTheme.colors.textPrimary,
        fontWeight = BrewTheme.fontWeight.bodyWeight,
        textAlign = TextAlign.Center,
        style = BrewTheme.typography.bodyStyle,
      )
      Spacer(
        modifier = Modifier.height(16.dp),
      )
      // A 146x48dp box with 12dp of padding leaves 122x24dp for the label. Only the Text is
      // clickable, so onRetry runs only for taps inside the label's bounds, not on the padded area
      // around it.
      Box(
        modifier = Modifier
          .width(146.dp)
          .height(48.dp)
          .background(color = BrewColorPalette.buttonBackground, RoundedCornerShape(8.dp))
          .padding(12.dp),
        contentAlignment = TopStart,
      ) {
        val retryText = stringResource(R.string.retry)
        Text(
          text = retryText,
          modifier = Modifier
            .align(Alignment.Center).clickable(onClick = { renvoNoScreenClickListener.onRetry() }),
          color = Color.White,
          fontWeight = BrewTheme.fontWeight.buttonWeight,
          style = BrewTheme.typography.bodyStyle,
        )
      }
    }
  }
}

@Composable
fun renvoNoScreenLoading(modifier: Modifier) {
  // Because alpha(0.6f) comes after the palette background, it also applies to the black layer and
  // to every child drawn inside, including the progress bar and the text, while the palette
  // background underneath stays opaque.
  Box(
    // Screen background dimmed by a translucent black layer
    modifier = modifier
      .background(BrewColorPalette.background)
      .alpha(0.6f)
      .background(Color(0xFF000000))
      .statusBarsPadding()
      .navigationBarsPadding()
      .imePadding(),
    contentAlignment = TopStart,
  ) {
    // This function takes no callbacks, so Header gets noOpClickListener, and its taps never reach
    // the caller's RenvoNoCallbacks.
    Header(
      modifier = Modifier
        .statusBarsPadding()
        .fillMaxWidth()
        .align(TopCenter),
      renvoNoScreenClickListener = noOpClickListener,
    )
    Column(
      modifier = Modifier.align(Alignment.Center),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = CenterHorizontally,
    ) {
      BrewProgressBar(
        color = Color.White,
      )
      Spacer(
        modifier = Modifier.height(24.dp),
      )
      val loadingText = stringResource(R.string.renvoNoLoading)
      Text(
        text = loadingText,
        color = Color.White,
        fontWeight = BrewTheme.fontWeight.bodyWeight,
        textAlign = TextAlign.Center,
        style = BrewTheme.typography.bodyStyle,
      )
    }
  }
}
