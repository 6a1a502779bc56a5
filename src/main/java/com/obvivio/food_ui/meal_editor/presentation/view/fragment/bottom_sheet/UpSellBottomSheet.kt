/*
 * Renders the body of an upsell bottom sheet from a LockStateInfo: a scrolling column with a
 * two-line header, one icon-and-text row per lock-state feature, and a full-width call-to-action
 * button. DisplayUpSellBottomSheetListItems is the entry point. It hands parts of LockStateInfo to
 * HeaderItem, UpSellItem and ButtonItem in that order, so the button always comes after every
 * feature row. ctaData is never read here; it is passed unchanged to ButtonItem and returned to
 * the caller through onCtaClick when the button is tapped.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet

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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.common_compose.image.AsyncImage
import com.obvivio.mealtype.data.model.LockStateInfo
import com.obvivio.basic.R
import app.theme3.AppFonts
import n50.AppDimens2
import n50.AppTypography
import n50.SizeTokens
import n50.Spacing

@Composable
fun DisplayUpSellBottomSheetListItems(
    lockStateInfo: LockStateInfo,
    ctaData: String?,
    onCtaClick: (String?) -> Unit
) {
    // The column scrolls itself, so a long feature list stays reachable inside the sheet. For that
    // reason the sheet should not be placed inside another vertically scrolling parent, since
    // nested vertical scrolling in Compose fails on infinite height constraints.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Spacing.contentSpacing, vertical = Spacing.sheetVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HeaderItem(lockStateInfo.title, lockStateInfo.subtitle)
        // Each feature produces one row in list order, and an empty feature list leaves only the
        // header and the button. A null iconUrl is turned into an empty string by orEmpty, and the
        // feature's lockStateCtaText is used as the row's description.
        lockStateInfo.lockStateFeatures.forEach { feature ->
            UpSellItem(
                feature.iconUrl.orEmpty(),
                feature.lockStateCtaText
            )
        }

        ButtonItem(
            btnText = lockStateInfo.lockStateCtaText,
            ctaData = ctaData,
            onCtaClick = onCtaClick
        )
    }
}

/**
 * Both texts take the full width and stack from the top. The subtext uses the medium-weight body
 * font and the header uses the black-weight heading font, which sets the two lines apart visually.
 */
@Composable
fun HeaderItem(header: String, subtext: String) {
    Column(
        Modifier
            .padding(bottom = Spacing.contentSpacing)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The subtext is shown above the header
        Text(
            text = subtext,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = colorResource(id = R.color.assist_chip_color),
            fontSize = AppTypography.subtitleTextSize,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.bodyFontFamily()
        )

        Text(
            text = header,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = colorResource(id = R.color.header_text_color),
            fontSize = AppTypography.Palette.headerTextSize,
            fontWeight = FontWeight.Black,
            fontFamily = AppFonts.headingFontFamily()
        )
    }
}

@Composable
fun UpSellItem(iconUrl: String, description: String) {
    // The minimum height keeps rows with short descriptions at least SizeTokens.minItemHeight
    // tall, and vertical centring keeps the icon level with descriptions that wrap onto several
    // lines.
    Row(
        modifier = Modifier
            .heightIn(min = SizeTokens.minItemHeight)
            .padding(vertical = Spacing.itemVerticalPadding)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space = Spacing.contentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The null content description marks the icon as decorative for accessibility. The Place
        // icon is passed as placeholderContent for the image.
        AsyncImage(
            iconUrl,
            null,
            modifier = Modifier.size(AppDimens2.iconSize),
            placeholderContent = { Icon(Icons.Default.Place, null) }
        )

        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(R.color.food_report_primary_color),
            fontSize = AppTypography.bodyTextSize,
            fontFamily = AppFonts.bodyFontFamily()
        )
    }
}

@Composable
fun ButtonItem(
    btnText: String,
    ctaData: String?,
    onCtaClick: (String?) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = Spacing.buttonTopPadding)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val context = LocalContext.current

        // The click lambda captures ctaData, so the caller receives exactly the value given to the
        // sheet, which may be null. Zero elevation keeps the button flat, and zero content padding
        // gives the label the whole minimum-height area.
        Button(
            onClick = { onCtaClick(ctaData) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = SizeTokens.minItemHeight),
            elevation = ButtonDefaults.elevation(0.dp),
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                colorResource(
                    R.color.button_background_color
                )
            ),
            contentPadding = PaddingValues(0.dp)
        )
        {
            Text(
                text = btnText,
                color = colorResource(id = R.color.white)
            )
        }
    }
}
