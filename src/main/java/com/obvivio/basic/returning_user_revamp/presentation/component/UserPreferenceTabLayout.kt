/*
 * Shows the user preference pages as a tab row above a horizontal pager, with both driven by one
 * PagerState. The highlighted tab follows pagerState.currentPage. A tap only reports its index
 * through onTabSelected, so the caller must scroll the pager before the highlight moves. Each
 * pager page picks its content from its page key and passes the caller's selection state and
 * callbacks straight through, so this composable keeps no state of its own.
 */
package com.obvivio.basic.returning_user_revamp.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.profile_units.WeightUnit
import palette.AppColors
import preference.UserPreferenceData
import n50.AppTypography
import n50.ShapeTokens
import n50.Spacing

/**
 * All selections, option lists and the pager state are hoisted: the caller owns them and must
 * update them from the callbacks, or taps have no visible effect.
 */
@Composable
fun UserPreferenceTabLayout(
    data: UserPreferenceData,
    onLanguageSelected: (String) -> Unit,
    selectedLanguage: String?,
    healthConditionList: List<String>,
    selectedHealthConditionList: List<String>,
    onHealthConditionSelected: (String) -> Unit,
    pagerState: PagerState,
    onTabSelected: (Int) -> Unit,
    onNoMedicalConditionClicked: () -> Unit,
    selectedWeightUnit: WeightUnit,
    weightRange: List<Int>,
    selectedWeight: Pair<Int, Int>,
    onWeightSelected: (Pair<Int, Int>) -> Unit,
    onWeightUnitSelected: (Int) -> Unit,
    noMedicalConditionSelected: Boolean,
    languageMap: List<Pair<String, String>>
){
    // Because the selected index is read from the pager, a swipe and a tab tap end in the same
    // highlighted tab once the pager settles on its new page.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = Color.White,
        modifier = Modifier.padding(start = Spacing.medium(),
            top = Spacing.medium(),end = Spacing.medium()),
        // No indicator; the selected tab is shown by its background
        indicator = { tabPositions ->
        },
    ) {
        // Tabs are emitted in data.pages order, so tab index i and pager page i always refer to
        // the same page entry.
        data.pages.forEachIndexed { index, page ->
            val selected = pagerState.currentPage == index
            // Only the top corners are rounded, so the selected tab's primary background joins
            // flat onto the content below. The text colour is set explicitly for both states, so
            // the content colours here do not decide the label colour.
            Tab(
                selected = selected,
                onClick = {
                    onTabSelected(index)
                },
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = ShapeTokens.corner(),
                            topEnd = ShapeTokens.corner(),
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .background(if (selected) AppColors.primary() else Color.White),
                text = {
                    Text(
                        text = page.title,
                        color = if (selected) AppColors.textPrimary() else AppColors.textSecondary(),
                        fontSize = AppTypography.tabLabel(),
                        overflow = TextOverflow.Ellipsis
                    )
                },
                selectedContentColor = AppColors.primary(),
                unselectedContentColor = Color.White
            )
        }

    }
    // Pages are looked up with data.pages[pageIndex] directly, so the pager's page count must not
    // exceed data.pages.size or composition throws. A page whose key matches none of the three
    // branches renders as an empty page.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) { pageIndex ->
        when (data.pages[pageIndex].key) {
            "medical_condition" ->{
                 // Each page builds its own rememberScrollState, so a long chip list scrolls on
                 // its own page without affecting the others. The no-medical-condition flag and
                 // its click callback are passed alongside the chip selection, and the child
                 // component decides how they interact.
                 MedicalConditionChipGroupComponent(
                    items = healthConditionList,
                    selectedItems = selectedHealthConditionList,
                    onChipClicked = onHealthConditionSelected,
                    page = data.pages[pageIndex],
                    onNoMedicalConditionClicked = onNoMedicalConditionClicked,
                    noMedicalConditionSelected = noMedicalConditionSelected,
                    modifier = Modifier.verticalScroll(rememberScrollState())
                )
            }

            "language_preference" -> {
                 // The list of string pairs is passed through unchanged as the language options,
                 // and selectedLanguage may be null when nothing is chosen yet.
                 LanguageSelectionComponent(
                    language = languageMap,
                    page = data.pages[pageIndex],
                    onLanguageSelected = onLanguageSelected,
                    selectedLanguage = selectedLanguage,
                    modifier = Modifier.verticalScroll(rememberScrollState())
                )
            }

            "weight" -> {
                // The unit callback receives an Int rather than a WeightUnit, so the caller must
                // map that Int back to a unit itself.
                weightSelectionComponent(
                    page = data.pages[pageIndex],
                    selectedUnit = selectedWeightUnit,
                    weightRange = weightRange,
                    selectedWeight = selectedWeight,
                    onWeightSelected = onWeightSelected,
                    onUnitSelected = onWeightUnitSelected,
                    modifier = Modifier.verticalScroll(rememberScrollState())
                )
            }
        }

    }
}
