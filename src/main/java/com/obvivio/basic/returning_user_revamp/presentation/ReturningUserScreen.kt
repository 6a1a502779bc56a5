/*
 * Draws the returning-user screen from a view model's state: a spinner while loading, the
 * configured screen on success, and only a callback on error. On success, a modal bottom sheet
 * holding the preference tabs (language, health conditions, weight) sits over a main page that
 * lists the saved choices as cards above one or two call-to-action buttons. The view model owns a
 * sheet visibility flag, and the composable shows or hides the sheet to match it. Back presses and
 * any settle into Hidden are reported back to the view model as a closed sheet. The section
 * callback given to the cards, the sheet's tab callback and a section index event from the view
 * model all move the same pager, so sheet and page stay on one section.
 */
package com.obvivio.basic.returning_user_revamp.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import components.button.HmeButtons

import color.ColorUtils2

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.returning_user_revamp.presentation.viewmodel.ReturningUserViewModelV2

import app.language.component.UserPreferenceSheetContent
import component.userPreferenceSelectedCard

import ui.image.AsyncImage

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import returninguser.ReturningUserConfigUIModel as ReturningUserConfig

import ui.sizes.AvatarSizes
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.SpacingSizes

import app.theme3.AppFonts
import app.theme3.ExtendedColors

/**
 * Chooses content from the view model's current state: Loading shows the spinner, Success passes
 * the config and callbacks to the configured screen, and Error only reports its message. The back
 * handler here is registered for every state, so back goes to onBackPress while this screen is
 * composed. The exception is when a later-composed enabled handler, such as the sheet's, takes
 * precedence.
 */
@Composable
fun ReturningUserScreen(
    viewModel: ReturningUserViewModelV2,
    secondaryCtaClick: (String) -> Unit,
    onPrimaryCtaClick: (String) -> Unit,
    onExceptionCase: (String) -> Unit,
    onBackPress: () -> Unit
) {
    BackHandler {
        onBackPress()
    }
    val state = viewModel.uiState.value
    when (state) {
        is ReturningUserState.Loading -> {
            LoadingScreen()
        }

        is ReturningUserState.Success -> {
            ReturningUserConfigScreen(
                viewModel = viewModel,
                config = state.data,
                onSecondaryCtaClick = secondaryCtaClick,
                onPrimaryCtaClick = onPrimaryCtaClick
            )
        }

        is ReturningUserState.Error -> {
            // This callback runs in an effect keyed on the state, so it fires once per Error state
            // and not on each recomposition. Nothing is drawn for this state.
            LaunchedEffect(state) {
                onExceptionCase(state.message)
            }
        }
    }
}



/**
 * Owns the pager and sheet state for one config and keeps them in step with the view model in both
 * directions. Callbacks from the sheet and the main page are routed to view model methods.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ReturningUserConfigScreen(
    viewModel: ReturningUserViewModelV2,
    config: ReturningUserConfig,
    onSecondaryCtaClick: (String) -> Unit,
    onPrimaryCtaClick: (String) -> Unit,
) {
    // Coroutines launched here are tied to this composition and are cancelled when it leaves.
    val coroutineScope = rememberCoroutineScope()

    // The page count is read through a lambda from tabSections, so the pager has exactly one page
    // per tab section, and none if that list is empty.
    val pagerState = rememberPagerState(pageCount = { config.tabSections.size })

    // Skipping half-expanded and refusing any change to HalfExpanded leaves the sheet with only
    // two resting values, Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    // The effect restarts whenever a new event object arrives. Only a non-null result from
    // getContentIfNotHandled scrolls the pager, so an event yielding null leaves the page where it
    // is.
    val currentPageState = viewModel.sectionIndexEvent.value
    LaunchedEffect(currentPageState) {
        currentPageState?.getContentIfNotHandled()?.let {
            IxtevoLogger.debug("ReturningUserViewModelV2", "currentPageState getContentIfNotHandled changed")
            pagerState.scrollToPage(it)
        }
    }

    // Enabled only while the sheet is visible. Because it is composed after the screen-level
    // handler, it takes the back press first. It does not hide the sheet directly: it clears the
    // view model flag, and the visibility effect below then calls hide().
    BackHandler(enabled = sheetState.isVisible) {
        coroutineScope.launch {
            viewModel.onBottomSheetVisibilityChanged(false)
        }
    }
    // snapshotFlow emits the current value first, so the initial Hidden already reports false once
    // at start. After that, every settle into Hidden reports false, so the flag cannot stay true
    // after the sheet closes by any path. Keyed on the remembered sheet state, this collector
    // starts once for the composition.
    LaunchedEffect(sheetState) {
        snapshotFlow { sheetState.currentValue }
            .filter { it == ModalBottomSheetValue.Hidden }
            .collect {
                viewModel.onBottomSheetVisibilityChanged(false)
            }
    }
    // Keep the sheet in step with the view model's visibility flag
    val bottomSheetVisible = viewModel.bottomSheetVisible
    // Compares the flag with the sheet: flag true while hidden calls show(), flag false while
    // visible calls hide(), and matching values do nothing. The call runs in the composition scope
    // rather than the effect's own coroutine, so a quick second flip of the flag does not cancel
    // an animation already started.
    LaunchedEffect(bottomSheetVisible) {
        coroutineScope.launch {
            if (sheetState.isVisible && !bottomSheetVisible) {
                sheetState.hide()
            } else if (!sheetState.isVisible && bottomSheetVisible) {
                sheetState.show()
            }
        }
    }

    // With sheet gestures disabled the sheet is not dragged open or shut. Its visibility follows
    // the flag, and any close that does reach Hidden is caught by the collector above.
    ModalBottomSheetLayout(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding(),
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = SpacingSizes.size16,
            topEnd = SpacingSizes.size16
        ),
        sheetGesturesEnabled = false,
        scrimColor = ExtendedColors.extraColor20,
        sheetContent = {
            UserPreferenceSheetContent(
                config = config,
                onLanguageSelected = viewModel::updateSelectedLanguage,
                onHealthConditionSelected = viewModel::updateHealthConditionSelected,
                selectedLanguage = viewModel.selectedLanguage,
                visibleConditions = viewModel.visibleConditions,
                selectedConditions = viewModel.selectedConditions,
                pagerState = pagerState,
                onPageSelected = { index ->
                    coroutineScope.launch {
                        // The pager is scrolled before the view model hears of the tab. Both steps
                        // run in one coroutine, so onTabClick runs only after scrollToPage has
                        // finished.
                        pagerState.scrollToPage(index)
                        viewModel.onTabClick(index)
                    }
                },
                onBottomSheetCtaClick = viewModel::updateBottomSheetCtaClicked,
                onNoMedicalCondition = viewModel::onNoMedicalConditionClicked,
                weightUnit = viewModel.weightUnit,
                weightRange = viewModel.weightRange,
                weightValue = viewModel.weightValue,
                onWeightSelected = viewModel::onWeightSelected,
                onWeightUnitSelected = viewModel::onWeightUnitSelected,
                isViewMoreExpanded = viewModel.isViewMoreExpanded,
                languageOptions = viewModel.languageOptions,
                onWarningShown = viewModel::onWarningShown
            )
        }
    ) {
        // These view model values feed the cards below: language name, weight text and the list of
        // saved conditions.
        val languageName = viewModel.languageName
        val weight = viewModel.weightText
        val savedConditions = viewModel.savedConditions
        MainScreen(
            config = config,
            onPrimaryCtaClick = onPrimaryCtaClick,
            onSecondaryCtaClick = onSecondaryCtaClick,
            languageName = languageName,
            onSectionClick = { index ->
                coroutineScope.launch {
                    // Same order as the sheet's tabs: the pager is moved to the section first,
                    // then onSectionEditClick is told the index.
                    pagerState.scrollToPage(index)
                    viewModel.onSectionEditClick(index)
                }
            },
            weightText = weight,
            savedConditions = savedConditions,
        )
    }
}

/**
 * Fills the screen with the page background and centres a progress indicator inside the status
 * bar, navigation bar and keyboard insets.
 */
@Composable
private fun LoadingScreen(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = ExtendedColors.extraColor06)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Draws the summary page from plain values and callbacks, with no state of its own. The header
 * column takes weight 1f, so the image, description and buttons are pushed to the bottom of the
 * remaining height.
 */
@Composable
private fun MainScreen(
    config: ReturningUserConfig,
    languageName: String,
    weightText: String,
    savedConditions: List<String>,
    onPrimaryCtaClick: (String) -> Unit,
    onSecondaryCtaClick: (String) -> Unit,
    onSectionClick: (Int) -> Unit
) {
    Scaffold(backgroundColor = ExtendedColors.extraColor06) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(top = GapSizes.size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(
                        horizontal = GapSizes.size16,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = config.titleSmall,
                    fontSize = FontSizes.fontSize16,
                    fontFamily = AppFonts.primary()
                )

                Text(
                    text = config.titleBig,
                    fontSize = FontSizes.LargeFontSizes.fontSize28,
                    fontFamily = AppFonts.secondary(),
                )
                Text(
                    modifier = Modifier.padding(top = GapSizes.size24),
                    text = config.subTitle,
                    color = ExtendedColors.extraColor05,
                    fontSize = FontSizes.fontSize16,
                    fontFamily = AppFonts.primary(),
                )
                Column(
                    modifier = Modifier.padding(top = GapSizes.size16, bottom = GapSizes.size24),
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each card section is matched on its sectionId; an id other than the three
                    // below draws nothing. The medical card joins saved conditions with the
                    // default ", " separator. For example, ["A", "B"] shows "A, B", and an empty
                    // list shows an empty string.
                    config.cardSections.forEach { section ->
                        when (section.sectionId) {
                            "weight" -> userPreferenceSelectedCard(
                                section,
                                weightText,
                                onSectionClick
                            )

                            "language_preference" -> userPreferenceSelectedCard(
                                section,
                                languageName,
                                onSectionClick
                            )

                            "medical_condition" -> userPreferenceSelectedCard(
                                section,
                                savedConditions.joinToString(),
                                onSectionClick
                            )
                        }
                    }
                }
            }
            AsyncImage(
                modifier = Modifier
                    .padding(start = GapSizes.size16)
                    .width(AvatarSizes.size64)
                    .height(AvatarSizes.size40),
                model = config.imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Inside
            )

            Text(
                modifier = Modifier.padding(GapSizes.size16),
                text = config.description,
                color = ExtendedColors.extraColor05,
                fontFamily = AppFonts.primary()
            )

            // When there is no secondary button the primary button is last and takes the full 16
            // bottom gap. Otherwise it takes 8, and the secondary button below adds its own 16.
            val bottomPadding = if (config.secondaryCta == null) {
                GapSizes.size16
            } else {
                GapSizes.size8
            }

            // Drawn only when primaryCta is non-null. The click passes the CTA's action string to
            // onPrimaryCtaClick. Where colorOrDefault does not use the given hex, the background
            // falls back to extraColor22 and the text to white.
            config.primaryCta?.let { cta ->
                HmeButtons.HmeButton(
                    onClick = {
                        config.primaryCta?.let {
                            onPrimaryCtaClick(it.action)
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = GapSizes.size16,
                            end = GapSizes.size16,
                            bottom = bottomPadding
                        )
                        .height(ImageSizes.size48),
                    shape = RoundedCornerShape(SpacingSizes.size8),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorUtils2.colorOrDefault(
                            hexColor = cta.backgroundColor,
                            default = ExtendedColors.extraColor22
                        )
                    ),
                    content = {
                        config.primaryCta?.let {
                            Text(
                                text = it.text,
                                color = ColorUtils2.colorOrDefault(
                                    hexColor = it.textColor,
                                    default = Color.White
                                ),
                                fontSize = FontSizes.fontSize14,
                                fontFamily = AppFonts.primary(),
                            )
                        }
                    }
                )
            }

            // Drawn only when secondaryCta is non-null, as a text button with a transparent
            // border. Its fallbacks reverse the primary's: the background defaults to the page
            // colour extraColor06 and the text to extraColor22. The click passes the CTA's action
            // string to onSecondaryCtaClick.
            config.secondaryCta?.let { cta ->
                HmeButtons.HmeTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = GapSizes.size16, end = GapSizes.size16,
                            bottom = GapSizes.size16
                        )
                        .height(ImageSizes.size48),
                    onClick = {
                        config.secondaryCta?.let { onSecondaryCtaClick(it.action) }
                    },
                    shape = RoundedCornerShape(SpacingSizes.size8),
                    border = BorderStroke(DividerSizes.size1, Color.Transparent),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = ColorUtils2.colorOrDefault(
                            hexColor = cta.backgroundColor,
                            default = ExtendedColors.extraColor06
                        )
                    ),
                    content = {
                        config.secondaryCta?.let {
                            Text(
                                text = it.text,
                                color = ColorUtils2.colorOrDefault(
                                    hexColor = it.textColor,
                                    default = ExtendedColors.extraColor22
                                ),
                                fontSize = FontSizes.fontSize14,
                                fontFamily = AppFonts.primary(),
                            )
                        }
                    }
                )
            }
        }
    }
}
