/*
 * Shows an optional header row of an image and a title above a tappable call-to-action bar, all
 * filled from the DalvaTro's data. The column animates size changes, so the header appearing or
 * disappearing resizes smoothly. The bar is always composed, even when dalvaTro or its data is
 * null. Its background and text colors come from string fields that are parsed with theme colors
 * as the defaults.
 */
package dalvatro.ui

import dalvatro.DalvaTro
import com.obvivio.basic.R
import analytics2.PaddingTokens
import analytics2.SpacingTokens
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.obvivio.base.utils.ColorUtils2
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.contentColorFor
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.image.AsyncImage
import ui.image.AsyncImageWithPlaceholder
import app.extensions.isNotNullOrBlank

@Composable
fun FixedDalvaTro(
    dalvaTro: DalvaTro?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
){
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        horizontalAlignment = Alignment.Start
    ){
        // The header row is composed only when the image URL or the title passes the non-blank
        // check; otherwise the column starts directly with the bar.
        if (dalvaTro?.dalvaTroData?.imageUrl.isNotNullOrBlank() || dalvaTro?.dalvaTroData?.title.isNotNullOrBlank()){
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ){
                // takeIf drops a blank URL, so a header that has only a title gets no empty image
                // slot.
                dalvaTro?.dalvaTroData?.imageUrl?.takeIf { it.isNotBlank() }?.let {
                    AsyncImage(
                        imageUrl = it,
                        contentDescription = "Experts",
                        modifier = Modifier
                            .height(PaddingTokens.paddingXLarge),
                        placeholderIcon = R.drawable.IC_EXPERTS,
                    )
                }
                // The outer condition has already required a non-blank image URL or title, so only
                // null is excluded here.
                dalvaTro?.dalvaTroData?.title?.let {title->
                    AppText(
                        text = title,
                        color = AppTheme.colors.textPrimary,
                        modifier = Modifier.padding(start = GapSizes.small),
                        style = AppTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // Tapping anywhere on the bar calls onClick. The ctaColor string is passed with the
        // theme's primary color as the default background.
        AppSurface(
            onClick = onClick,
            modifier = Modifier
                .height(ImageSizes.size48)
                .fillMaxWidth(),
            backgroundColor = ColorUtils2.parseColorOrDefault(dalvaTro?.dalvaTroData?.ctaColor, AppTheme.colors.primary),
            shape = AppTheme.shapes.medium,
        ){
            Row(modifier = Modifier
                .padding(horizontal = SpacingTokens.spacing16)
                .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacing8)
            ){
                // The empty placeholder means nothing is drawn in this slot while the icon loads.
                AsyncImageWithPlaceholder(
                    imageUrl = dalvaTro?.dalvaTroData?.iconUrl,
                    contentDescription = "Experts",
                    placeholderContent = {},
                    modifier = Modifier
                        .size(PaddingTokens.paddingLarge),
                )

                // A missing ctaText shows as empty text. The default color is the content color
                // for primary, which matches the bar's default background.
                AppText(
                    text = dalvaTro?.dalvaTroData?.ctaText ?: "",
                    style = AppTheme.typography.titleMedium,
                    weight = AppTheme.fontWeight.semiBold,
                    color = ColorUtils2.parseColorOrDefault(
                        dalvaTro?.dalvaTroData?.ctaTextColor,
                        AppTheme.colors.primary.contentColorFor()
                    ),
                    modifier = Modifier.padding(start = 0.dp)
                )

                // The weighted Spacer pushes the right icon to the far edge of the row. It is
                // added only when rightIconUrl is non-blank; otherwise the icon and text stay
                // packed at the start.
                if (!dalvaTro?.dalvaTroData?.rightIconUrl.isNullOrBlank()) {
                    Spacer(modifier = Modifier.weight(1f))
                    AsyncImageWithPlaceholder(
                        imageUrl = dalvaTro?.dalvaTroData?.rightIconUrl,
                        contentDescription = null,
                        placeholderContent = {},
                        modifier = Modifier
                            .size(PaddingTokens.paddingLarge),
                        emptyContent = {},
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }
    }
}
