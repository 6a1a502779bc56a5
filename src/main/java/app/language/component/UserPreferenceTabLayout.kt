/*
 * Builds a preference screen as a tab row above a horizontal pager, both driven by one PagerState
 * and by the sections in data.tabSections. Tab clicks only call onTabSelected, so the caller must
 * scroll the pager for a click to take effect. Each page picks a weight, medical-condition or
 * language component by its section's sectionId. All selection state is owned by the caller; this
 * code reads it and forwards events.
 */
package app.language.component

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
import app.theme3.ExtendedColors
import com.obvivio.profile_units.WeightUnit
import returninguser.ReturningUserConfigUIModel as ReturningUserConfig
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes

/**
 * Pages are looked up in data.tabSections by pager index, so pagerState's page count must not
 * exceed tabSections.size or the lookup goes out of range.
 */
@Composable
fun UserPreferenceTabLayout(
    data: ReturningUserConfig,
    onLanguageSelected: (langCode: String) -> Unit,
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
    isNoConditionSelected: Boolean,
    languageMap: List<Pair<String, String>>
) {
    // Because selectedTabIndex follows currentPage, swiping also moves the tab highlight. There is
    // no bottom padding, so the row meets the pager without a gap.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier
            .padding(
                start = GapSizes.size16,
                end = GapSizes.size16,
                top = GapSizes.size16,
                bottom = 0.dp
            ),
        backgroundColor = Color.White,
        indicator = TabLayoutSingletons.indicator,
        tabs = {
            data.tabSections.forEachIndexed { tabIndex, tab ->
                // Calculate if the tab is selected based on the state of the pager
                val isSelected = pagerState.currentPage == tabIndex
                // Clip comes before background, so the fill follows the shape, which rounds only
                // the top corners.
                Tab(
                    selected = isSelected,
                    onClick = { onTabSelected(tabIndex) },
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = SpacingSizes.size8,
                                topEnd = SpacingSizes.size8,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .background(
                            when {
                                // The indicator is transparent, so this fill is the only cue that
                                // marks the selected tab.
                                isSelected -> ExtendedColors.extraColor22
                                else -> Color.White
                            }
                        ),
                    text = {
                        Text(
                            text = tab.tabTitle,
                            color = when {
                                // An explicit text colour overrides the content colours below for
                                // the title. Long titles are cut with an ellipsis.
                                isSelected -> ExtendedColors.extraColor18
                                else -> ExtendedColors.extraColor05
                            },
                            fontSize = FontSizes.fontSize14,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    selectedContentColor = ExtendedColors.extraColor22,
                    unselectedContentColor = Color.White
                )
            }
        }
    )
    // A sectionId outside the three handled below renders an empty page.
    HorizontalPager(
        state = pagerState, modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(), verticalAlignment = Alignment.Top
    ) { index ->
        // Render content for the tab of this page
        when (data.tabSections[index].sectionId) {
            "weight" -> {
                // Each branch creates its own remembered scroll state inside the page, so pages
                // scroll independently.
                WeightSelectionComponent(
                    data.tabSections[index], selectedWeightUnit, weightRange,
                    selectedWeight, onWeightSelected, onWeightUnitSelected,
                    Modifier.verticalScroll(rememberScrollState())
                )
            }

            "medical_condition" -> {
                // This branch holds no state: lists, the no-condition flag and callbacks come
                // straight from the caller.
                MedicalConditionChipGroup(
                    healthConditionList, selectedHealthConditionList,
                    onHealthConditionSelected, data.tabSections[index],
                    onNoMedicalConditionClicked, isNoConditionSelected,
                    Modifier.verticalScroll(rememberScrollState())
                )
            }

            "language_preference" -> {
                // selectedLanguage is nullable and passed on as is, so the component must cope
                // with no selection.
                LanguageSelectionComponent(
                    languageMap, data.tabSections[index], onLanguageSelected,
                    selectedLanguage, Modifier.verticalScroll(rememberScrollState())
                )
            }
        }
    }
}
