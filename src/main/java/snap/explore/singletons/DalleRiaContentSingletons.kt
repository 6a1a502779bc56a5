/*
 * Keeps one Compose item lambda in an object, so each caller passes the same instance instead of a
 * fresh lambda on every recomposition.
 */
package snap.explore.singletons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

object DalleRiaContentSingletons {

    /** Feed header item: spacing followed by a medium-weight title. */
    val contentLambda: @Composable LazyItemScope.() -> Unit = { ExploreItemContent() }

    /**
     * This private extension on LazyItemScope can only run inside a lazy list item, and
     * contentLambda calls it there.
     */
    @Composable
    private fun LazyItemScope.ExploreItemContent() {
        Spacer(Modifier.size(24.dp))
        // Colour and weight are set explicitly on top of the sectionTitle style.
        text(
            stringResource(R.string.exploreHeading),
            modifier = Modifier,
            style = BrewTheme.typography.sectionTitle,
            color = BrewTheme.colors.titleText,
            fontWeight = FontWeight.Medium,
        )
    }
}
