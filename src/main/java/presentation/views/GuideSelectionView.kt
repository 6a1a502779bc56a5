/*
 * Renders a full-screen guide picker: a close button at the top right, a title and subtitle
 * header, then a scrollable list with one row per guide. The composable holds no state of its own,
 * so what each row shows, including whether it is marked selected, comes from the passed list.
 * User actions go straight to the listener: the close button calls onDismiss, and tapping a row
 * calls onGuideDataSelected with that row's guide.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.GuideUIData
import app.mealdetails.screens.GuideSelectionListener
import app.resources2.DrawableIds
import com.obvivio.brew.AppColors as BrewColorPalette
import kotlinx.collections.immutable.PersistentList

@Composable
fun GuideSelectionView(
    guides: PersistentList<GuideUIData>,
    screenListener: GuideSelectionListener,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Aligning this Box to End inside a Start-aligned Column pushes only the close button to
        // the right edge, 12dp in from it.
        Box(modifier = Modifier.padding(end = 12.dp).align(Alignment.End), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(id = DrawableIds.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(48.dp))
                    .clickable {
                        // Dismissal is left to the listener; nothing in this view hides itself.
                        screenListener.onDismiss()
                    },
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(color = BrewColorPalette.palette35),
            )
        }
        TitleSubtitleHeaderView(
            title = stringResource(id = R.string.title),
            subtitle = stringResource(id = R.string.subtitle),
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The list is laid out after the header and spacer, so fillMaxSize gives it only the
        // height left below them, and it scrolls within that.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Rows are keyed by index, so each row reads guides[it] for its data and passes that
            // same item back when clicked.
            items(guides.size) {
                PreferenceView(
                    iconUrl = guides[it].imageUrl,
                    label = guides[it].title,
                    description = guides[it].description,
                    showEndIcon = false,
                    selected = guides[it].isSelected,
                    onClick = { screenListener.onGuideDataSelected(guides[it]) },
                )
            }
            // Adds 16dp of empty space after the last guide, so the final row does not end flush
            // with the bottom edge.
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
