/*
 * Renders a paywall sheet from a PaywallUIData: a header image, a title and a subtitle, then two
 * bordered offer cards built by the private PaywallCardItem. Data flows one way: the public view
 * reads the fields of data.section1 and data.section2 and passes them into one card each. Each
 * card's button calls back with its own section's ctaDeeplink, sending section1's to knowMoreClick
 * and section2's to bookCallClick. Neither composable keeps state, so what a deeplink does is left
 * to the caller.
 */
package presentation.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.guide.ui.PaywallUIData
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette

/**
 * The sheet's size comes from the caller's modifier, because the inner Column uses fillMaxSize and
 * fills whatever space the Box gets.
 */
@Composable
fun DietPlanPaywallView(
    modifier: Modifier = Modifier,
    data : PaywallUIData,
    knowMoreClick : (String)->Unit,
    bookCallClick: (String)->Unit
){
    // The background is applied before the padding, so the top-rounded colored shape reaches the
    // Box's edges while the content sits 24 dp in on each side.
    Box(
        modifier = modifier
            .background(
                BrewColorPalette.palette11,
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            ).padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(16.dp))
            // The fallback lambda draws the bundled drawable at the same 72 dp height given to
            // AsyncImageView, so the header image has one height whichever of the two is shown.
            AsyncImageView(
                modifier = Modifier
                    .height(72.dp),
                url = data.imageUrl,
                contentDescription = "",
                fallback = {
                    Image(
                        painter = painterResource(data.imageUrlFallbackRes),
                        contentDescription = "",
                        modifier = Modifier
                            .height(72.dp)
                    )
                }
            )
            // The Column centers this Text horizontally, and TextAlign.Center also centers each
            // wrapped line when a long title breaks.
            Text(
                text = data.title,
                style = AppTheme.typography.headline.copy(
                    color = AppTheme.colors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                ),
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = data.subtitle,
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.textPrimary,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                ),
            )
            Spacer(Modifier.height(24.dp))
            // The first card's button color is fixed here rather than taken from data, and a tap
            // forwards section1.ctaDeeplink to knowMoreClick.
            PaywallCardItem(
                backgroundColor = data.section1.backgroundColor,
                buttonColor = BrewColorPalette.palette6,
                title = data.section1.title,
                imageUrl = data.section1.imageUrl,
                imageUrlFallbackRes = data.section1.imageUrlFallbackRes,
                subtitle = data.section1.subtitle,
                buttonText = data.section1.ctaText
            ){
                knowMoreClick(data.section1.ctaDeeplink)
            }
            Spacer(Modifier.height(24.dp))
            // This card differs from the first only in its data section, its button color and its
            // callback, which receives section2.ctaDeeplink.
            PaywallCardItem(
                backgroundColor = data.section2.backgroundColor,
                buttonColor = BrewColorPalette.palette32,
                title = data.section2.title,
                imageUrl = data.section2.imageUrl,
                imageUrlFallbackRes = data.section2.imageUrlFallbackRes,
                subtitle = data.section2.subtitle,
                buttonText = data.section2.ctaText
            ){
                bookCallClick.invoke(data.section2.ctaDeeplink)
            }
            // The 64 dp spacer leaves empty room below the second card inside the rounded sheet.
            Spacer(Modifier.height(64.dp))
        }
    }
}

/**
 * Builds one bordered card with two rows: a colored banner holding the title and an image, then
 * the subtitle beside a button. onClick is passed unchanged to SmallCTAView.
 */
@Composable
private fun PaywallCardItem(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    buttonColor : Color,
    title: String,
    imageUrl: String,
    @DrawableRes imageUrlFallbackRes: Int,
    subtitle: String,
    buttonText : String,
    onClick : ()->Unit
){
    // The border is added before the padding, so the outline is drawn at the card's outer edge and
    // both rows sit 16 dp inside it, with 16 dp between them.
    Column(
        modifier = modifier
            .border(1.dp, color = BrewColorPalette.palette61, shape = RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The banner is at least 120 dp tall, and that minimum includes its 16 dp padding. When
        // the image takes its 102 dp size, the row needs 102 + 16 + 16 = 134 dp, so the image sets
        // the height and the minimum only matters below that.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 120.dp)
                .background(backgroundColor, shape = RoundedCornerShape(16.dp))
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp, alignment = Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title whatever width is left after the 102 dp image and the 16
            // dp gap, so a long title wraps instead of pushing the image out of the row.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f),
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.textPrimary,
                    fontWeight = FontWeight.SemiBold
                ),
            )
            AsyncImageView(
                modifier = Modifier
                    .size(102.dp),
                url = imageUrl,
                contentDescription = "",
                fallback = {
                    Image(
                        painter = painterResource(imageUrlFallbackRes),
                        contentDescription = "",
                        modifier = Modifier
                            .size(102.dp)
                    )
                }
            )
        }
        // The subtitle is weighted, so the button is measured at its own width first and the
        // caption wraps in the remaining space, 12 dp to its left.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = subtitle,
                style = AppTheme.typography.caption.copy(
                    color = AppTheme.colors.textSecondary,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier
                    .weight(1f)
            )
            // The button's color comes from the caller, so the two cards can share this layout
            // with different button colors.
            SmallCTAView(
                backgroundColor = buttonColor,
                ctaText = buttonText,
                onClick = onClick
            )
        }

    }
}
