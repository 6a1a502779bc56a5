/*
 * Renders a benefits block: a centered title, a fixed gap, then a vertical stack of images, one
 * per URL in the data. The caller's modifier is applied only to the outer full-width column, so
 * the nested elements ignore any sizing or padding passed in.
 */
package lorbetec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.AppText

@Composable
internal fun BenefitsSection(
    modifier: Modifier,
    data: BenefitsSectionCardData
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 16dp horizontal padding keeps long, wrapped titles off the block's edges while the
        // text stays centered.
        AppText(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = data.title,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.title,
            fontWeight = BrewTheme.fontWeight.heading,
            color = BrewTheme.colors.textPrimary
        )

        // The gap is drawn even when imageUrls is empty, so an imageless block still ends 16dp
        // below the title.
        Spacer(
            modifier = Modifier.height(16.dp)
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            data.imageUrls.forEach {
                // Images are passed a bare Modifier and have no spacers, so consecutive images sit
                // flush against each other.
                BaseAsyncImage(it, null, Modifier)
            }
        }
    }
}
