/*
 * Renders a permission bottom sheet from a PermissionUiState. While the state is Loading it shows
 * a centered spinner. For Success it shows a centered column with an image, an optional pre-title,
 * a title, a subtitle, an optional skip text button and an enable button. All text comes from
 * string resource IDs held in the state, and both click lambdas are handed to the buttons
 * unchanged. The skip button's label is the shared lambda from PermissionSheetSingletons.
 */
package permission.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.permission.ui.PermissionUiState
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.components.button.HmeTextButton
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.IconSizes
import ui.sizes.ImageSizes

@Composable
fun PermissionBottomSheet(uiState: PermissionUiState, onSkipPermissionClick: (() -> Unit), onEnableClick: (() -> Unit), modifier: Modifier = Modifier) {

    // Branches on the state's runtime type, and the caller's modifier goes only on the outer
    // container of the branch that renders, so caller sizing applies to the whole sheet in either
    // case.
    when (uiState) {
        is PermissionUiState.Loading -> {
            // Reserves at least ImageSizes.size90 of height, so while loading the sheet is not
            // only as tall as the spinner itself.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .heightIn(min = ImageSizes.size90),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        is PermissionUiState.Success -> {
            // wrapContentHeight lets the column be as tall as its children. The navigation bar and
            // IME paddings keep the content above the system navigation bar and the on-screen
            // keyboard, and a 40 gap sits above the image.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(top = GapSizes.size40),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription makes accessibility services skip the image, so the
                // title carries the meaning.
                Image(
                    painter = painterResource(uiState.imgResId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                VerticalSpacer(GapSizes.size16)
                // When preTitleRes is null, both the pre-title and its 8 gap are left out, so the
                // title follows the 16 spacer directly.
                uiState.preTitleRes?.let { preTitleRes ->
                    Text(
                        text = stringResource(preTitleRes),
                        modifier = Modifier.padding(horizontal = GapSizes.size16),
                        color = ExtendedColors.extraColor21,
                        fontSize = FontSizes.fontSize12,
                        fontFamily = AppFonts.fontFamily(),
                        textAlign = TextAlign.Center,
                    )
                    VerticalSpacer(GapSizes.size8)
                }
                // The title's bottom padding of 16 is the only gap between it and the subtitle.
                Text(
                    text = stringResource(uiState.titleRes),
                    modifier = Modifier.padding(start = GapSizes.size16, end = GapSizes.size16, bottom = GapSizes.size16),
                    fontSize = FontSizes.LargeFontSizes.fontSize24,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily(),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(uiState.subtitleRes),
                    modifier = Modifier.padding(horizontal = GapSizes.size16),
                    color = ExtendedColors.extraColor05,
                    fontSize = FontSizes.fontSize14,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily(),
                    textAlign = TextAlign.Center,
                )
                // Both branches set the distance from the subtitle to the enable button. With a
                // skip button it is a 24 spacer plus the 32-high button, 56 in all. Without one it
                // is a fixed 40 spacer. In either case the enable button's own top padding of 8 is
                // added.
                if (uiState.showSkipBtn) {
                    VerticalSpacer(GapSizes.size24)
                    // onSkipPermissionClick is passed through as is, and the label lambda is the
                    // same instance on every composition.
                    HmeTextButton(
                        onClick = onSkipPermissionClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = GapSizes.size8, end = GapSizes.size8)
                            .height(IconSizes.size32),
                        content = PermissionSheetSingletons.textButtonContent,
                    )
                } else {
                    Spacer(modifier = Modifier.height(GapSizes.size40))
                }
                // The label is resolved from uiState.ctaText, and a tap calls onEnableClick
                // directly.
                HmeButton(
                    onClick = onEnableClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(start = GapSizes.size16, top = GapSizes.size8, end = GapSizes.size16, bottom = GapSizes.size16),
                    content = {
                        Text(
                            text = stringResource(uiState.ctaText),
                            fontSize = FontSizes.fontSize14,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFonts.fontFamily(),
                        )
                    },
                )
            }
        }
    }
}
