/*
 * Renders one More-tab menu entry as a ListItem with an icon loaded from a URL or a resource
 * fallback, an optional trailing image, and a title. A tap passes the item's deeplink to
 * onFeatureItemClick and then sends a CTA event built from the item's text.
 */
package app.moretab.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ListItem
import com.obvivio.brew.Text
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import moretab.MoreTabMenuUiModel
import ui.sizes.LayoutSizes

@Composable
fun MoreTabMenuItem(
    data: MoreTabMenuUiModel.MenuItem,
    onFeatureItemClick: (String) -> Unit,
    onCtaClick: (ctaText: String, buttonText: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        modifier = modifier.clickable {
            // A null deeplink becomes an empty string, so the callback gets a String here.
            onFeatureItemClick(data.deeplink.orEmpty())
            // The event name is the text plus _click: text Settings gives Settings_click, and a
            // null text gives null_click because string templates print null.
            onCtaClick("user_actions", "${data.text}_click")
        },
        icon = {
            if (data.iconUrl.isNullOrEmpty()) {
                // With no URL, the local placeholderRes drawable is shown directly and no image
                // load starts.
                AppIcon(
                    painter = painterResource(data.placeholderRes),
                    contentDescription = null,
                )
            } else {
                GlideImage(
                    model = data.iconUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(LayoutSizes.size24),
                    failure = placeholder {
                        // The same placeholder drawable appears if Glide fails to load the URL.
                        AppIcon(
                            painter = painterResource(data.placeholderRes),
                            contentDescription = null,
                        )
                    },
                )
            }
        },
        trailing = {
            if (!data.rightImgUrl.isNullOrEmpty()) {
                // The trailing slot stays empty when rightImgUrl is null or empty.
                GlideImage(
                    model = data.rightImgUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.size(LayoutSizes.size32),
                )
            }
        },
        title = {
            Text(
                text = data.text.orEmpty(),
                style = BrewTheme.typography.title,
                color = BrewTheme.colors.titleText,
                modifier = Modifier.offset(x = (-16).dp),
            )
        }
    )
}
