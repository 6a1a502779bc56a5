/*
 * Draws a bottom sheet over a dimmed full-screen backdrop, with a title row and close icon, a list
 * of checkable options and a call-to-action. The options are copied into local state, and that
 * copy is what the list draws and what tapping changes. Tapping an option leaves exactly that one
 * selected. The call-to-action sends the first selected option to onGenerateClick, and the close
 * icon calls onCloseClick.
 */
package app.mealdetails.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.resources2.DrawableIds
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme
import kotlinx.collections.immutable.toImmutableList
import presentation.views.CTAView
import presentation.views.CheckableView
import presentation.views.CheckableViewData

@Composable
fun NextWeekDietPlanBottomSheet(
  data: NextWeekDietPlanBottomSheetUIData,
  onGenerateClick: (CheckableViewData) -> Unit,
  onCloseClick: () -> Unit,
) {
  // Because remember has no key, this is seeded from data.options only on first composition. Later
  // changes to data.options are not picked up while this stays in composition.
  val options = remember { mutableStateOf(data.options) }

  // A black scrim at 65% opacity fills the screen. The sheet column is pinned to its bottom edge.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.Black.copy(alpha = 0.65f)),
    contentAlignment = Alignment.TopStart,
  ) {
    // statusBarsPadding keeps a tall sheet clear of the status bar. Only the top corners are
    // rounded, by 24dp.
    Column(
      modifier = Modifier
        .align(Alignment.BottomCenter)
        .fillMaxWidth()
        .statusBarsPadding()
        .background(
          color = BrewTheme.colors.surface,
          shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.Start),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // weight(1F) gives the title all remaining row width, which pushes the close icon to the
          // end.
          Text(
            text = stringResource(R.string.nextWeekDietPlanTitle),
            modifier = Modifier
              .weight(1F)
              .padding(start = 12.dp),
            style = BrewTheme.typography.title.copy(
              color = BrewTheme.colors.textPrimary,
              fontWeight = FontWeight.Medium,
            ),
          )

          // A 48dp tap target clipped to a circle. With a null contentDescription, it has no
          // spoken label.
          Image(
            painter = painterResource(DrawableIds.closeIcon),
            contentDescription = null,
            modifier = Modifier
              .size(48.dp)
              .clip(RoundedCornerShape(48.dp))
              .clickable { onCloseClick() },
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(AppColors.iconTint),
          )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Column(
          modifier = Modifier.padding(horizontal = 12.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          options.value.forEach { item ->
            CheckableView(
              data = item,
              onClick = {
                // Only the tapped option stays selected
                options.value = options.value.map {
                  // For example, tapping B in [A selected, B, C] yields [A off, B on, C off].
                  // Tapping the already selected option keeps it selected.
                  it.copy(isSelected = it.id == item.id)
                }.toImmutableList()
              },
            )
            Spacer(modifier = Modifier.height(8.dp))
          }

          Spacer(modifier = Modifier.height(16.dp))
        }
      }

      // Loading state comes straight from data, not local state. If no option is selected, the
      // click does nothing.
      CTAView(
        text = stringResource(R.string.generatePlanCta),
        headerText = stringResource(R.string.generatePlanCtaSubtext),
        isLoading = data.isLoading,
        onClick = { options.value.firstOrNull { it.isSelected }?.let(onGenerateClick) },

      )

      // Its height equals the navigation bar inset, so the call-to-action sits above that bar.
      Spacer(modifier = Modifier.navigationBarsPadding())
    }
  }
}
