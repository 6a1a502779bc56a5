/*
 * Renders a setup success screen from an IFSuccessModel as a Scaffold with two parts: a pinned
 * bottom bar and a content area. The bottom bar holds a tinted note card and a black, full-width
 * finish button. The content area stacks a centred header (icon, title, subtext) above a white
 * card that lists tips. All text is read from the model's optional setupSuccessInfo; missing
 * fields become empty strings, except the button label, which falls back to a string resource. The
 * screen keeps no state of its own, and its only outward action is the caller's finishClick.
 */
package lordevel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.lordevel.data.IFSuccessModel
import theme3.ChatColors
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes


/**
 * The column has a fixed height of 280dp, so the spacers, icon and both texts are centred as one
 * group inside that height instead of making the header grow.
 */
@Composable
private fun Header(model: IFSuccessModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(280.dp)
            .padding(start = GapSizes.size16, end = GapSizes.size16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(GapSizes.size32))
        Image(
            painter = painterResource(id = R.drawable.bookingConfirmed),
            contentDescription = "booking confirmed icon",
            modifier = Modifier
                .height(LayoutSizes.size72)
                .width(LayoutSizes.size72)
        )
        Spacer(modifier = Modifier.size(GapSizes.size16))
        // If setupSuccessInfo or header is null, an empty string is shown, so the spacers below
        // keep their places whether or not the model supplied the text.
        Text(
            text = model.setupSuccessInfo?.header ?: "",
            color = ChatColors.colorOnWhite,
            fontSize = FontSizes.LargeFontSizes.size20,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.size(GapSizes.size8))
        Text(
            text = model.setupSuccessInfo?.subtext ?: "",
            color = ChatColors.colorOnWhite,
            fontSize = FontSizes.size14,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Draws a flat card with rounded corners and no content, tinted with the top-bar colour at 10%
 * alpha. Its width and height are fixed, so it takes the same room above the finish button
 * whatever the model holds.
 */
@Composable
private fun IFBottomNote() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(ImageSizes.size64),
        shape = RoundedCornerShape(SpacingSizes.size8),
        backgroundColor = ChatColors.colorTopBar.copy(alpha = 0.1f),
        elevation = 0.dp
    ) {}
}

/**
 * Public entry point for the screen. The same data object is passed to the header, to the tips
 * section and to the button label, and finishClick is called once for each tap on the button.
 */
@Composable
fun IFSuccessMainContent(
    data: IFSuccessModel,
    finishClick: () -> Unit
) {
    // The bottom bar holds the finish action and stays pinned to the bottom of the screen; every
    // other section is laid out by the Box in the content slot.
    Scaffold(
        bottomBar = {
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(GapSizes.size16),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IFBottomNote()
                Spacer(modifier = Modifier.size(GapSizes.size16))
                HmeButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { finishClick() },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // The label falls back to R.string.ctaFallback only when ctaText or
                    // setupSuccessInfo is null. For example, a null ctaText shows the fallback
                    // string, but an empty ctaText is not null and leaves the button with a blank
                    // label.
                    Text(
                        text = data.setupSuccessInfo?.ctaText
                            ?: stringResource(id = R.string.ctaFallback),
                        color = ChatColors.colorOnWhite,
                        fontSize = FontSizes.size14
                    )
                }
            }
        },
        backgroundColor = Color.White
    ) { innerPadding ->
        // Placed in the Scaffold's content slot and padded by its inner padding, so this Box ends
        // above the bottom bar and never covers the note or the finish button.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .background(ChatColors.colorTopBar),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header sits on the Box's top-bar colour. The tips card below rounds only its
                // top corners, so it looks like a white sheet rising over that colour.
                Header(data)
                QuickTipSection(data)
            }
        }
    }
}

/**
 * Lists the optional tips header and one row per tip inside a white card. It reads the model
 * independently of Header, so either part can be empty without affecting the other.
 */
@Composable
private fun QuickTipSection(model: IFSuccessModel) {

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = SpacingSizes.sectionCorner,
            topEnd = SpacingSizes.sectionCorner
        ),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Padding on an empty Spacer is applied on every side, so this adds size6 above and
            // size6 below, twice size6 of vertical space in total.
            Spacer(modifier = Modifier.padding(GapSizes.size6))

            Text(
                text = model.setupSuccessInfo?.tipsHeader ?: "",
                modifier = Modifier.padding(GapSizes.size16),
                color = ChatColors.colorTextDark,
                fontSize = FontSizes.size16,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start
            )
            // A null setupSuccessInfo or a null tips list draws no rows, and an empty list does
            // the same, leaving only the tips header text.
            model.setupSuccessInfo?.tips?.forEach { tips ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = GapSizes.size16,
                            top = GapSizes.size16,
                            end = GapSizes.size16,
                            bottom = GapSizes.size16
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Row's CenterVertically centres this fixed-size icon against the text beside
                    // it, so a tip that wraps to several lines keeps its icon at the middle of the
                    // row.
                    AsyncImage(
                        model = tips.iconUrl,
                        contentDescription = "tips icon",
                        modifier = Modifier
                            .height(LayoutSizes.size40)
                            .width(LayoutSizes.size40),
                        placeholderRes = R.drawable.tipsPlaceholder
                    )
                    // A null tip text shows as an empty string; the start padding keeps the text
                    // apart from the icon.
                    Text(
                        text = tips.text ?: "",
                        modifier = Modifier.padding(start = GapSizes.size16),
                        color = ChatColors.colorTextDark,
                        fontSize = FontSizes.size14,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
}
