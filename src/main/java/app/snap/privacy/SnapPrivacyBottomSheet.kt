/*
 * Builds a privacy-consent sheet as a Compose card, filled in from a PrivacyTermsPopupConfig. The
 * card shows two icon tiles joined by a dashed line, then a title, body text, an underlined policy
 * link and two buttons. It holds no state of its own: the caller gets the user's choice back only
 * through allowClick and disallowClicked, which are handed straight to the buttons. Every text
 * field from the config is nullable and falls back to an empty string, so a sparse config still
 * lays out, with blank slots keeping their padding. Tapping the link logs an analytics event and
 * then opens the URL through the application object.
 */
package app.snap.privacy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.components.DashedDivider
import app.food.api.PrivacyTermsPopupConfig
import app.drararo.SnapAnalytics
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base.BaseApplication
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton
import ui.sizes.ElevationSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * The caller's modifier is applied only to the outer card, so the card's placement and width come
 * from outside, while each inner column fills the card's width.
 */
@Composable
fun SnapPrivacyBottomSheet(
    modifier: Modifier,
    privacyTermsPopupConfig: PrivacyTermsPopupConfig,
    allowClick: () -> Unit,
    disallowClicked: () -> Unit,
) {
    // Because of wrapContentHeight, the card's height follows its content, so longer config
    // strings push the buttons further down.
    Card(
        modifier = modifier.wrapContentHeight(),
        // Only the top corners stay rounded
        shape = MaterialTheme.shapes.large.copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize),
        backgroundColor = Color.White,
        elevation = ElevationSizes.instance.cardElevation,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The row is top-aligned and centred horizontally, so the two 80 dp tiles and the
                // divider between them share the same top edge.
                Row(
                    modifier = Modifier
                        .padding(top = GapSizes.instance.size40)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Modifier order matters here: the background is drawn over the full 80 dp set
                    // by size, and the padding after it insets the drawable by size8 inside that
                    // rounded tile. The tint recolours the drawable with extraColor08, the same
                    // colour used for the divider and the title.
                    Image(
                        painter = painterResource(id = R.drawable.food),
                        modifier = Modifier
                            .background(
                                color = ExtendedColors.instance.extraColor06,
                                shape = RoundedCornerShape(Dp(16F))
                            )
                            .size(Dp(80F))
                            .padding(GapSizes.instance.size8),
                        contentDescription = "Brightmeal",
                        colorFilter = ColorFilter.tint(ExtendedColors.instance.extraColor08)
                    )
                    // With top alignment in the row, the 38 dp top padding and 1 dp height put the
                    // line between 38 and 39 dp from the row top, close to the 40 dp middle of the
                    // 80 dp tiles. The horizontal size8 padding keeps the 40 dp line off both
                    // tiles.
                    DashedDivider(
                        modifier = Modifier
                            .padding(horizontal = GapSizes.instance.size8)
                            .padding(top = 38.dp)
                            .size(40.dp, 1.dp),
                        color = ExtendedColors.instance.extraColor08
                    )

                    // This tile has the same background, size and inset as the first, but it is
                    // loaded as a vector and left untinted, so it keeps its own colours.
                    Image(
                        imageVector = ImageVector.vectorResource(
                            id = R.drawable.snap_logo_black
                        ),
                        contentDescription = "Brightmeal",
                        modifier = Modifier
                            .background(
                                color = ExtendedColors.instance.extraColor06,
                                shape = RoundedCornerShape(Dp(16F))
                            )
                            .size(Dp(80f))
                            .padding(GapSizes.instance.size8)
                    )
                }
                // The title and the body below it both use the config's nullable strings. A null
                // value renders as empty text that still takes up its padding.
                Text(
                    text = privacyTermsPopupConfig.title ?: "",
                    modifier = Modifier
                        .padding(horizontal = GapSizes.instance.size40)
                        .padding(top = GapSizes.instance.size40),
                    color = ExtendedColors.instance.extraColor08,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight(700),
                    fontFamily = AppFonts.fontFamily(),
                    fontSize = FontSizes.LargeFontSizes.instance.fontSize24
                )
                // The body text uses the muted extraColor05 and sits a size16 gap below the title.
                Text(
                    text = privacyTermsPopupConfig.text ?: "",
                    color = ExtendedColors.instance.extraColor05,
                    modifier = Modifier
                        .padding(top = GapSizes.instance.size16)
                        .padding(horizontal = GapSizes.instance.size40),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight(400),
                    fontFamily = AppFonts.fontFamily(),
                    fontSize = FontSizes.instance.fontSize14
                )

                // The text has no padding, so clickable covers only the text's own bounds. Its
                // colour is a fixed literal instead of an ExtendedColors entry.
                Text(
                    modifier = Modifier
                        .clickable {
                            // The event is logged with a fixed screen label before openUrl is
                            // called, so every tap is recorded whatever the URL holds. The Context
                            // passed along comes from BaseApplication, not from the composition.
                            SnapAnalytics.logPrivacyPolicyClick("permission_already_given_screen")
                            // A null privacyTermsUrl is passed on as an empty string rather than
                            // skipping the call, so the click still goes through openUrl with no
                            // link.
                            BaseApplication.getInstance().openUrl(
                                BaseApplication.getContext(),
                                privacyTermsPopupConfig.privacyTermsUrl ?: "",
                                null
                            )
                        },
                    text = privacyTermsPopupConfig.privacyTermsText ?: "",
                    style = TextStyle(
                        textAlign = TextAlign.Center,
                        color = Color(0xFF00796B),
                        fontWeight = FontWeight(500),
                        fontFamily = AppFonts.fontFamily(),
                        textDecoration = TextDecoration.Underline,
                        fontSize = FontSizes.instance.fontSize14
                    )
                )

                // allowClick is passed through unwrapped, and nothing here closes the sheet, so
                // hiding it after a choice is left to the caller.
                HmeButton(
                    onClick = allowClick,
                    modifier = Modifier
                        .padding(top = GapSizes.instance.size40)
                        .padding(horizontal = Dp(16F)),
                    shape = RoundedCornerShape(Dp(8F)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ExtendedColors.instance.extraColor08,
                        disabledBackgroundColor = ExtendedColors.instance.extraColor14
                    ),
                ) {
                    // Because the label uses fillMaxWidth, the button stretches to the width left
                    // after its 16 dp side padding, with the label centred inside it.
                    Text(
                        text = privacyTermsPopupConfig.primaryCta?.text ?: "",
                        color = Color.White,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        textAlign = TextAlign.Center,
                        fontSize = FontSizes.instance.fontSize14,
                        fontWeight = FontWeight(500),
                        fontFamily = AppFonts.fontFamily()
                    )
                }

                // The secondary action is a full-width text button whose label takes its black
                // colour from textButtonColors instead of setting its own style like the other
                // texts.
                HmeTextButton(
                    onClick = disallowClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dp(16f)),
                    colors = ButtonDefaults.textButtonColors(contentColor = Color.Black),
                    content = {
                        Text(text = privacyTermsPopupConfig.secondaryCta?.text ?: "")
                    }
                )
                // Since the card wraps its content, this spacer is what leaves a size16 gap below
                // the last button.
                Spacer(modifier = Modifier.size(GapSizes.instance.size16))
            }
        }
    )
}
