/*
 * Lays out a user-preference bottom sheet as a fixed-height column: a tab area fills most of it,
 * and an optional call-to-action button sits beneath. All state lives with the caller. This
 * composable only forwards values and callbacks to UserPreferenceTabLayout, and reports button
 * clicks and warning display back up. The CTA section, and with it the mandatory-language warning,
 * appears only when the config supplies a bottomSheetCta.
 */
package app.language.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.profile_units.WeightUnit
import com.obvivio.base_compose.components.button.HmeButton
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.SpacingSizes
import app.theme3.ExtendedColors
import color.parseColor

/**
 * Stateless: selections, search text, weight and pager position are all passed in, and every
 * change goes out through the lambdas, so the caller must feed updated values back for the sheet
 * to change.
 */
@Composable
fun UserPreferenceSheetContent(
    data: ReturningUserConfig,
    onLanguageSelected: (String) -> Unit,
    onHealthConditionSelected: (String) -> Unit,
    searchQuery: String?,
    healthConditionList: List<String>,
    selectedHealthConditionList: List<String>,
    pagerState: PagerState,
    onTabSelected: (Int) -> Unit,
    updateBottomSheetCtaClicked: () -> Unit,
    onNoMedicalConditionClicked: () -> Unit,
    selectedWeightUnit: WeightUnit,
    weightRange: List<Int>,
    selectedWeight: Pair<Int, Int>,
    onWeightSelected: (Pair<Int, Int>) -> Unit,
    onWeightUnitSelected: (Int) -> Unit,
    isEnabled: Boolean,
    languageMap: List<Pair<String, String>>,
    onWarningShown: (Int) -> Unit,
) {
    // The sheet height is 60% of the device screen height in dp; for example, an 800dp screen
    // gives a 480dp sheet.
    val screenHeight = LocalConfiguration.current.screenHeightDp
    Column(
        modifier = Modifier.height((screenHeight * 0.6f).dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets the tab area take whatever height the CTA section leaves, which keeps
        // the button at the bottom of the sheet.
        Column(
            modifier = Modifier.fillMaxSize().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tab layout gets every input except the CTA callback and onWarningShown, which
            // are handled only here.
            UserPreferenceTabLayout(
                data = data,
                onLanguageSelected = onLanguageSelected,
                searchQuery = searchQuery,
                healthConditionList = healthConditionList,
                selectedHealthConditionList = selectedHealthConditionList,
                onHealthConditionSelected = onHealthConditionSelected,
                pagerState = pagerState,
                onTabSelected = onTabSelected,
                onNoMedicalConditionClicked = onNoMedicalConditionClicked,
                selectedWeightUnit = selectedWeightUnit,
                weightRange = weightRange,
                selectedWeight = selectedWeight,
                onWeightSelected = onWeightSelected,
                onWeightUnitSelected = onWeightUnitSelected,
                isEnabled = isEnabled,
                languageMap = languageMap,
            )
        }
        // tabSections is indexed by the pager's current page, so it needs an entry for each page
        // the pager can show.
        data.bottomSheetCta?.let { ctaConfig ->
            // The mandatory message is shown on the language tab while nothing has been entered
            val isSearchVisible =
                searchQuery.isNullOrEmpty() &&
                        data.tabSections[pagerState.currentPage].sectionId == "language_preference"
            // The warning text is taken from the first tab section, whichever page is current.
            if (isSearchVisible) {
                // Invoked during composition, so it runs on every recomposition while the warning
                // stays visible, each time passing the current page index.
                onWarningShown.invoke(pagerState.currentPage)
                Text(
                    text = data.tabSections[0].mandatoryMessage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = GapSizes.size8),
                    color = ExtendedColors.extraColor21,
                    fontSize = FontSizes.fontSize12,
                    textAlign = TextAlign.Center
                )
            }
            // The button is shown whenever a CTA config exists, whether or not the warning is
            // visible. Clicks go straight to updateBottomSheetCtaClicked.
            HmeButton(
                onClick = updateBottomSheetCtaClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = GapSizes.size16, vertical = GapSizes.size16)
                    .height(ImageSizes.size48),
                shape = RoundedCornerShape(SpacingSizes.size8),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = parseColor(
                        ctaConfig.backgroundColor,
                        ExtendedColors.extraColor08
                    ),
                )
            ) {
                // The label text and its color come from the CTA config, with Color.White passed
                // to parseColor as the second argument beside the configured textColor.
                Text(
                    text = ctaConfig.text,
                    color = parseColor(ctaConfig.textColor, Color.White),
                    fontSize = FontSizes.fontSize14,
                )
            }
        }
    }
}
