/*
 * Draws a full-screen dimmed overlay with a card anchored to the bottom that asks the user to
 * confirm turning something off, filled from an optional DisableSheet.
 * EndFastBottomSheetContentMain stacks a header, a scrollable list of info rows and a button area
 * in one Column. Every sheet field is read with null-safe access, so a null sheet still renders,
 * using fallback or empty texts. The only output is the onClick callback. BottomButtons calls it
 * with IF_TURN_OFF_CANCEL_CLICK or IF_TURN_OFF_CLICK, and always passes null as the data.
 */
package lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.lordevel.ui.IFSettingsClick
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.lordevel.data.IFDisableSheet as DisableSheet
import theme3.ChatColors
import ui.image.AsyncImage
import ui.sizes.AvatarSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.SpacingSizes

/**
 * Entry composable for the sheet; disableSheet may be null, and onClick receives the chosen click
 * type from the buttons below.
 */
@Composable
fun EndFastBottomSheetContentMain(
    disableSheet: DisableSheet?,
    onClick: (type: IFSettingsClick?, data: Any?) -> Unit
) {
    // Fills the whole screen and aligns its child to BottomCenter, so the card sits at the bottom
    // edge over the tinted backdrop.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(ChatColors.colorPrimaryDark.copy(alpha = 0.4f)), // screen with 40% opacity
        contentAlignment = Alignment.BottomCenter
    ) {
        // The 120.dp top padding keeps at least that much backdrop visible above the card. Only
        // the top corners are rounded, so the card reads as a sheet attached to the bottom edge.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 120.dp),
            shape = RoundedCornerShape(
                topStart = SpacingSizes.size16,
                topEnd = SpacingSizes.size16
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(GapSizes.size16),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.size(GapSizes.size24))
                HeaderView(disableSheet = disableSheet)
                Spacer(modifier = Modifier.size(GapSizes.size32))

                // Remembered so the list keeps its scroll position across recompositions.
                val scrollState = rememberScrollState()
                // weight(1f, fill = false) measures this list after the unweighted header and
                // buttons and lets it take only the height it needs, capped at what is left over.
                // A long list therefore scrolls instead of pushing the buttons off screen.
                // verticalScroll comes after weight so it scrolls within that capped height.
                ContentBody(
                    disableSheet, modifier = Modifier
                        .weight(1f, fill = false)
                        .background(Color.White)
                        .verticalScroll(scrollState)
                )
                BottomButtons(disableSheet, onClick)
            }
        }
    }
}

@Composable
private fun HeaderView(disableSheet: DisableSheet?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The nullable headerIconUrl is passed straight to AsyncImage together with a circular
        // placeholder resource.
        AsyncImage(
            model = disableSheet?.headerIconUrl,
            contentDescription = null,
            modifier = Modifier
                .size(AvatarSizes.size140),
            placeholderRes = R.drawable.ic_placeholder_img_circle
        )
        Spacer(modifier = Modifier.size(GapSizes.size24))
        // The hard-coded title is used when either the sheet or its headerText is null.
        Text(
            text = disableSheet?.headerText ?: "Disable Fast plan?",
            color = ChatColors.colorTextDark,
            fontSize = FontSizes.LargeFontSizes.fontSize24,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(GapSizes.size8))
        Text(
            text = disableSheet?.headerSubtext ?: "",
            color = ChatColors.colorDivider,
            fontSize = FontSizes.MediumFontSizes.fontSize14,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun ContentBody(disableSheet: DisableSheet?, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null sheet or null infoList adds no rows. Each row is followed by a 16dp spacer,
        // including the last one, which leaves a gap before the buttons.
        disableSheet?.infoList?.forEach {
            // infoList entries map their text to the title, with null becoming an empty string,
            // and their iconUrl to subtext.
            ItemCardView(title = it.text ?: "", subtext = it.iconUrl)
            Spacer(modifier = Modifier.size(GapSizes.size16))
        }
    }
}

@Composable
private fun ItemCardView(title: String, subtext: String? = null) {
    // Fixed 64dp row height with zero elevation, so rows appear as flat tinted tiles of equal
    // size.
    Card(modifier = Modifier
        .fillMaxWidth()
        .height(ImageSizes.size64),
        shape = RoundedCornerShape(SpacingSizes.size16),
        backgroundColor = ChatColors.colorBackgroundLight,
        elevation = 0.dp
    ) {
        // subtext holds the icon url shown before the title
        Row(
            modifier = Modifier
                .padding(start = GapSizes.size16, end = GapSizes.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = subtext,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = GapSizes.size16)
                    .size(GapSizes.size32),
                placeholderRes = R.drawable.ic_default_health_conditions
            )
            Text(
                text = title,
                color = ChatColors.colorTextDark,
                fontSize = FontSizes.MediumFontSizes.fontSize14,
                textAlign = TextAlign.Start,
            )
        }
    }

}

/**
 * Renders the optional note plus the cancel and turn-off actions. Both report through
 * onClickListener with null data.
 */
@Composable
private fun BottomButtons(
    disableSheet: DisableSheet?,
    onClickListener: (type: IFSettingsClick?, data: Any?) -> Unit
) {
    // Server texts win when present; otherwise the localized defaults from R.string are
    // used, so the buttons are never blank even when disableSheet is null.
    val turnOffText = disableSheet?.primaryCtaText ?: stringResource(R.string.disable_primary_cta)
    val cancelText = disableSheet?.secondaryCtaText ?: stringResource(R.string.disable_secondary_cta)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(GapSizes.size16))
        // An empty string is shown when the sheet or its bottomNote is null.
        Text(
            text = disableSheet?.bottomNote ?: "",
            color = ChatColors.colorDivider,
            fontSize = FontSizes.MediumFontSizes.fontSize14,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(GapSizes.size32))

        // Keyed on onClickListener, so the lambda keeps the same identity across recompositions
        // and only changes when a new listener is passed in. This avoids handing HmeButton a fresh
        // lambda on every recomposition without holding on to a stale listener.
        val onCancelClick = remember(onClickListener) {
            { onClickListener(IFSettingsClick.IF_TURN_OFF_CANCEL_CLICK, null) }
        }
        // The filled black button is the cancel action and shows cancelText.
        HmeButton(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(GapSizes.size8),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
            onClick = onCancelClick,
        ) {
            Text(
                text = cancelText,
                color = Color.White,
                fontSize = FontSizes.MediumFontSizes.fontSize14
            )
        }
        Spacer(modifier = Modifier.size(GapSizes.size24))
        // Built the same way as onCancelClick, but reports IF_TURN_OFF_CLICK.
        val onTurnOfClick = remember(onClickListener) {
            { onClickListener(IFSettingsClick.IF_TURN_OFF_CLICK, null) }
        }
        // The turn-off action is a clickable Text rather than a button. Its tap area is only the
        // text's own bounds.
        Text(
            text = turnOffText,
            modifier = Modifier.clickable(
                onClick = onTurnOfClick
            ),
            color = ChatColors.colorTextDark,
            fontSize = FontSizes.MediumFontSizes.fontSize14,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(GapSizes.size16))
    }
}
