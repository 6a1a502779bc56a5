/*
 * Builds the up-sell bottom sheet content from a LockStateInfo: a header, one row per lock-state
 * feature, and a full-width call-to-action button, stacked in a vertically scrolling column.
 * DisplayUpSellBottomSheetListItems is the entry point that fans the model out to HeaderItem,
 * UpSellItem and ButtonItem. The ctaText and click handler pass through it untouched to the
 * button, which hands ctaText back on tap. No state is kept apart from the scroll position the
 * column remembers.
 */
package app.ui.upsell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.mealtype.data.model.LockStateInfo
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import app.theme3.AppFonts

/**
 * Full-width button whose label is btnText but whose click reports ctaText, possibly null, to
 * onCtaClick unchanged; the two strings are independent, so the caller decides what the callback
 * receives.
 */
@Composable
fun ButtonItem(
    btnText: String,
    ctaText: String?,
    onCtaClick: (String?) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = GapSizes.size32)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Zero content padding and zero elevation leave the button sized by its minimum height and
        // the Row's full width rather than by default insets.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = ImageSizes.size48),
            elevation = ButtonDefaults.elevation(0.dp),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(colorResource(R.color.buttonBackground)),
            onClick = {
                onCtaClick(ctaText)
            },
            contentPadding = PaddingValues(0.dp),
            content = {
                Text(text = btnText, color = colorResource(id = R.color.buttonText))
            }
        )

    }
}

@Composable
fun DisplayUpSellBottomSheetListItems(
    lockStateInfo: LockStateInfo,
    ctaText: String?,
    onCtaClick: (String?) -> Unit
) {
    // verticalScroll is applied before padding, so the 16 and 24 gaps sit inside the scrolled
    // content and move with it instead of framing a fixed viewport.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = GapSizes.size16,
                vertical = GapSizes.size24
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderItem(lockStateInfo.title, lockStateInfo.subtitle)
        lockStateInfo.lockStateFeatures.forEach {
            // One row per feature in list order; a null iconUrl is replaced with an empty string
            // because UpSellItem takes a non-null String, and the feature's lockStateCtaText is
            // used as the row text.
            UpSellItem(it.iconUrl ?: "", it.lockStateCtaText)
        }
        // The button label comes from the model, while the callback payload is the separate
        // ctaText argument.
        ButtonItem(lockStateInfo.lockStateCtaText, ctaText, onCtaClick)
    }
}

@Composable
fun HeaderItem(header: String, subtext: String) {
    Column(
        modifier = Modifier
            .padding(bottom = GapSizes.size16)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Subtext is drawn first, so it appears above the larger black title rather than below it.
        Text(
            text = subtext,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = colorResource(id = R.color.headerSubtext),
            fontSize = FontSizes.fontSize12,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.regular()
        )
        Text(
            text = header,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = colorResource(id = R.color.headerTitle),
            fontSize = FontSizes.LargeFontSizes.fontSize24,
            fontWeight = FontWeight.Black,
            fontFamily = AppFonts.black()
        )
    }
}

@Composable
fun UpSellItem(iconUrl: String, description: String) {
    // heightIn is applied before padding, so the 48 minimum includes 8 of vertical padding on each
    // side, leaving 48 - 16 = 32 for content, exactly the icon's 32 size.
    Row(
        modifier = Modifier
            .heightIn(min = ImageSizes.size48)
            .padding(vertical = GapSizes.size8)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val placeholderVector = ImageVector.vectorResource(id = R.drawable.featurePlaceholder)
        val colorFilter = ColorFilter.tint(color = Color.Black)
        // A null contentDescription marks the icon as decorative for accessibility; the
        // black-tinted vector is passed as the placeholder.
        AsyncImage(
            model = iconUrl,
            contentDescription = null,
            placeholderVector = placeholderVector,
            placeholderColorFilter = colorFilter,
            modifier = Modifier.size(LayoutSizes.size32)
        )
        // fillMaxWidth here takes only the width left after the 32 icon and the 16 gap from
        // spacedBy.
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.itemDescription),
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.regular()
        )
    }
}
