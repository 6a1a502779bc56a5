/*
 * Renders a full-width promotional banner: a separator, then an 80dp row holding a 48dp image, a
 * title and subtitle block and a call-to-action. The caller's modifier is applied to the inner
 * row, not the outer column, so it shapes only the banner body below the separator. A click hands
 * ctaDeeplink back through onCtaClick, so the caller decides what to do with it.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

@Composable
fun PaywallBannerView(
    modifier: Modifier = Modifier,
    imgUrl: String,
    drawableRes: Int,
    title: String,
    subtitle: String,
    ctaText: String,
    ctaDeeplink: String,
    onCtaClick: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        SeparatorView()

        // The row has a fixed 80dp height and only horizontal padding, and its children are
        // centred vertically, so the 48dp image leaves 16dp above and below ((80 - 48) / 2).
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(BrewColorPalette.primary)
                .padding(horizontal = 24.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image and its fallback share one modifier, so both are sized to the same 48dp
            // box.
            val imageModifier = Modifier.size(48.dp)

            AsyncImageView(
                fallback = {
                    Image(
                        painter = painterResource(drawableRes),
                        contentDescription = null,
                        modifier = imageModifier
                    )
                },
                modifier = imageModifier,
                url = imgUrl,
                contentDescription = ""
            )

            Spacer(modifier = Modifier.width(16.dp))

            // weight(1f) gives this column all the width left after the image, the spacer and the
            // CTA, so long text does not push the CTA out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                // Title and subtitle are each capped at one line and ellipsized, which keeps them
                // within the fixed 80dp height.
                Text(
                    text = title,
                    style = BrewTheme.typography.titleStyle.copy(
                        color = BrewTheme.colors.primaryColor,
                        fontWeight = FontWeight.Medium
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Text(
                    text = subtitle,
                    style = BrewTheme.typography.subtitleStyle.copy(
                        color = BrewTheme.colors.primaryColor,
                        fontWeight = FontWeight.Normal
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // The lambda captures ctaDeeplink, so each click passes that string to onCtaClick.
            SmallCTAView(
                ctaText = ctaText,
                onClick = { onCtaClick(ctaDeeplink) }
            )
        }
    }
}
