/*
 * Renders a white card with rounded top corners that asks the user to allow access. It shows a row
 * with the app logo and a photo-library icon joined by a dashed line, then a title, a body, a
 * tappable link, and an allow button and a disallow button. All shown text comes from
 * PrivacyTermsPopupConfig getters, and each null value becomes an empty string, so a config with
 * gaps still lays out. The composable holds no state: the caller decides what allow and disallow
 * do through the two callbacks. A link tap is handled here, by sending a tracking event and then
 * opening the deep link.
 */
package com.obvivio.snap.ui.components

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton
import com.obvivio.common_compose.components.DashedDivider
import n50.AppTypography
import designsystem.CardShadow
import n50.Spacing
import privacy.PrivacyTermsPopupConfig
import theme.AppColors
import app.theme3.AppFonts
import tracking.TrackHelper

/**
 * The caller's modifier goes on the card with wrapContentHeight appended, so the sheet is only as
 * tall as its content. Each callback runs on every tap of its button, with no guard against
 * repeated taps.
 */
@Composable
fun SnapPrivacyBottomSheet(
    modifier: Modifier,
    privacyTermsPopupConfig: PrivacyTermsPopupConfig,
    allowClick: () -> Unit,
    disallowClicked: () -> Unit,
) {
    // The theme's large shape is copied with both bottom corners set to zero, so only the top
    // corners are rounded and the card's bottom edge is flat.
    Card(
        modifier = modifier.wrapContentHeight(),
        shape = MaterialTheme.shapes.large.copy(
            bottomStart = ZeroCornerSize,
            bottomEnd = ZeroCornerSize
        ),
        backgroundColor = Color.White,
        elevation = CardShadow.small
    ) {
        val appColors = AppColors
        val spacing = Spacing
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .padding(top = spacing.p16)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Modifier order decides the drawn size: the rounded surface background fills the
                // whole 80 dp box, and the 8 dp padding applied after it leaves 80 − 2·8 = 64 dp
                // for the logo. The logo itself is tinted in primaryColor.
                Image(
                    painter = painterResource(id = R.drawable.icLogoMain),
                    contentDescription = "Vitalio",
                    modifier = Modifier
                        .background(appColors.surface, RoundedCornerShape(16.dp))
                        .size(80.dp)
                        .padding(spacing.p8),
                    colorFilter = ColorFilter.tint(appColors.primaryColor),
                )
                // The row aligns its children to the top, so the 38 dp top offset puts this 1 dp
                // line near the middle of the 80 dp icons: 38 + 0.5 ≈ 40 = 80 / 2. Its 8 dp
                // padding on each side gives a 40 + 16 = 56 dp slot between the two icons.
                DashedDivider(
                    modifier = Modifier
                        .padding(horizontal = spacing.p8)
                        .padding(top = 38.dp)
                        .size(width = 40.dp, height = 1.dp),
                    color = appColors.primaryColor,
                )
                // This icon uses the same 80 dp box and 64 dp inner area as the logo, but it sets
                // no colorFilter, so it is not tinted in primaryColor.
                Image(
                    imageVector = Icons.Rounded.PhotoLibrary,
                    contentDescription = "Vitalio",
                    modifier = Modifier
                        .background(appColors.surface, RoundedCornerShape(16.dp))
                        .size(80.dp)
                        .padding(spacing.p8),
                )
            }
            // A null title is shown as empty text, but the 16 dp padding around it still takes up
            // space.
            Text(
                modifier = Modifier
                    .padding(horizontal = spacing.p16)
                    .padding(top = spacing.p16),
                text = privacyTermsPopupConfig.title().orEmpty(),
                color = AppColors.primaryColor,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight(700),
                fontSize = AppTypography.Palette.size24,
            )
            // The body comes after the title with only a 4 dp gap above it, which sets it visually
            // under the title.
            Text(
                modifier = Modifier
                    .padding(top = spacing.p4)
                    .padding(horizontal = spacing.p16),
                color = AppColors.textColorLight,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight(400),
                fontSize = AppTypography.bodySize,
                text = privacyTermsPopupConfig.body().orEmpty(),
            )


            // The clickable modifier has no padding, so the touch area is only as large as the
            // text itself. If linkText is null, the text is empty and leaves almost nothing to
            // tap.
            Text(
                // Tracks the tap and opens the configured deep link
                modifier = Modifier.clickable {
                    // The tracking event is sent before the deep link is opened.
                    TrackHelper.sendEvent("permission_already_given_screen")
                    BaseApplication.instance.handleDeepLink(
                        BaseApplication.instance,
                        privacyTermsPopupConfig.deepLink().orEmpty(), null
                    )
                },
                text = privacyTermsPopupConfig.linkText().orEmpty(),
                style = TextStyle(
                    fontSize = AppTypography.bodySize,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight(500),
                    color = Color(0xFF00796B),
                    textAlign = TextAlign.Center,
                    textDecoration = TextDecoration.Underline,
                )
            )

            // Tapping this button passes control straight to allowClick. The button sets disabled
            // colors, but no enabled flag is passed here.
            HmeButton(
                onClick = allowClick,
                modifier = Modifier
                    .padding(top = spacing.p16)
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primaryColor,
                    disabledBackgroundColor = AppColors.disabledColor,
                )
            ) {
                // The label is empty if button() returns null or if its text() is null, because
                // the safe call and orEmpty cover both cases.
                Text(
                    text = privacyTermsPopupConfig.button()?.text().orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = Color.White,
                    fontSize = AppTypography.bodySize,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center,
                )
            }

            // This button has no top padding, so it sits directly under the allow button. It fills
            // the width with 16 dp side padding and uses black content.
            HmeTextButton(
                onClick = disallowClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                colors = ButtonDefaults.textButtonColors(
                    contentColor = Color.Black,
                )
            ) {
                // The same null handling as the allow label applies: if disallowButton() or its
                // text is null, the label is empty.
                Text(
                    text = privacyTermsPopupConfig.disallowButton()?.text().orEmpty(),
                    fontSize = AppTypography.bodySize,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center,
                )
            }
            // A 4 dp spacer keeps the last button a little above the card's flat bottom edge.
            Spacer(modifier = Modifier.size(spacing.p4))
        }
    }
}
