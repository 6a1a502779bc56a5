/*
 * Builds the body of a preference bottom sheet capped at 60% of the screen height, with a tab
 * layout on top and an optional call-to-action button below. All selection state and callbacks are
 * passed straight to UserPreferenceTabLayout; this composable keeps no state of its own. When the
 * current page is the language preference page and no language is chosen, a warning line appears
 * above the button and onWarningShown receives the page index.
 */
package com.obvivio.basic.returning_user_revamp.presentation.component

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.profile_units.WeightUnit

import theme.AppColors

import ly.PreferenceSheetData

import n50.ButtonSize
import n50.CornerRadius
import n50.Spacing
import n50.TextStyles

import o50.parseColor

/**
 * The caller owns every selected value and updates it through the callbacks; nothing below the
 * tabs is drawn when data.cta is null.
 */
@Composable
internal fun UserPreferenceSheetContent(
    data: PreferenceSheetData,
    onLanguageSelected: (String) -> Unit,
    onHealthConditionSelected: (String) -> Unit,
    selectedLanguage: String?,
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
    onWarningShown: (Int) -> Unit
) {
    val configuration = LocalConfiguration.current
    // Fixed height from the screen size, so an 800dp tall screen gives a 480dp sheet.
    Column(modifier = Modifier.height((configuration.screenHeightDp * 0.6f).dp)) {
        // A non-filling weight lets the tab area grow into the space left over without pushing the
        // button out of the 60% box.
        Column(modifier = Modifier.fillMaxSize().weight(1f, false)) {
            // Arguments are positional, so their order must match UserPreferenceTabLayout's
            // parameters, which differs from this function's own order (onHealthConditionSelected
            // comes after selectedHealthConditionList).
            UserPreferenceTabLayout(
                data,
                onLanguageSelected,
                selectedLanguage,
                healthConditionList,
                selectedHealthConditionList,
                onHealthConditionSelected,
                pagerState,
                onTabSelected,
                onNoMedicalConditionClicked,
                selectedWeightUnit,
                weightRange,
                selectedWeight,
                onWeightSelected,
                onWeightUnitSelected,
                isEnabled,
                languageMap
            )
        }
        data.cta?.let { cta ->
            // Warn when the language page is showing and no language has been chosen yet
            if (selectedLanguage.isNullOrEmpty() && data.pages[pagerState.currentPage].type == "language_preference") {
                // This call runs during composition, so it fires again on every recomposition
                // while the condition holds. The warning text always comes from the first page,
                // whatever the current page is.
                onWarningShown(pagerState.currentPage)
                Text(
                    text = data.pages[0].warningText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Spacing.warningTopPadding),
                    color = AppColors.warningText,
                    style = TextStyles.warning,
                    textAlign = TextAlign.Center
                )
            }
            // The button has no enabled flag here, and isEnabled only reaches the tab layout.
            // Clicks go to updateBottomSheetCtaClicked.
            HmeButton(
                onClick = updateBottomSheetCtaClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.ctaPadding, vertical = Spacing.ctaPadding)
                    .height(ButtonSize.height),
                shape = RoundedCornerShape(CornerRadius.button),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = parseColor(
                        cta.backgroundColor,
                        AppColors.ctaBackground
                    )
                )
            ) {
                // The label colour is parsed from the cta data, with white passed as the second
                // argument.
                Text(
                    text = cta.label,
                    color = parseColor(cta.textColor, Color.White),
                    style = TextStyles.button
                )
            }
        }
    }
}
