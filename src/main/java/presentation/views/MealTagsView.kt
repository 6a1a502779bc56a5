/*
 * Renders a list of meal tags as text in one of two layouts: a single scrolling line or wrapped
 * rows. MealTagsMarqueeView joins all tags into one string with bullet separators and scrolls it
 * sideways. MealTagsView gives each tag its own Text in a FlowRow, which wraps onto new lines when
 * the row is full. In both layouts a bullet goes only between tags, never before the first one.
 */
package presentation.views

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import com.obvivio.brew.BrewTheme

@Composable
fun MealTagsMarqueeView(
    tags: ImmutableList<String>,
) {
    // Adds a separator before every tag except the first. For [a, b, c] this gives "a • b • c",
    // with four spaces on each side of each bullet. An empty list gives an empty string.
    val builtTagItems =
        buildString {
            tags.forEachIndexed { i, s ->
                if (i != 0) {
                    append("    \u2022    ")
                }

                append(s)
            }
        }

    // maxLines = 1 keeps the text on one line so basicMarquee can scroll it. Int.MAX_VALUE
    // iterations makes it repeat without practical end, and it waits 3000 ms before the first
    // scroll and between repeats.
    Text(
        text = builtTagItems,
        modifier =
            Modifier
                .fillMaxWidth()
                .basicMarquee(
                    iterations = Int.MAX_VALUE,
                    repeatDelayMillis = 3000,
                    initialDelayMillis = 3000,
                ),
        color = BrewTheme.colors.text,
        fontWeight = BrewTheme.fontWeight.regular,
        maxLines = 1,
        style = BrewTheme.typography.bodyLarge,
    )
}

@Composable
fun MealTagsView(
    tags: ImmutableList<String>,
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each tag after the first carries its own leading bullet, so the bullet moves with its
        // tag when FlowRow wraps it onto a new line. The 12 dp horizontal spacing sets the gap
        // between items.
        tags.forEachIndexed { i, item ->
            val content = if (i == 0) item else "\u2022    $item"

            Text(
                text = content,
                color = BrewTheme.colors.text,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.bodyLarge,
            )
        }
    }
}
