/*
 * Shows a screen for changing a meal. It has a toolbar, then a bottom-sheet scaffold whose sheet
 * holds the meal-change sheet content and whose body lists meal suggestions, and error sheets can
 * be drawn on top of both. Every user action goes to the one MealFeedbackListener. The
 * BottomSheetState comes from the caller and is shared by the scaffold and by the suggestion
 * list's expand callback. While suggestions are updating, a generating overlay covers the list.
 */
package com.ixtevo.ai_diet_plan.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import app.guide.ui.GeneratingUIData
import app.guide.ui.MealChangeBottomSheetUIData
import app.guide.ui.MealChangeSuggestionUIData
import app.mealdetails.screens.ConflictErrorBottomSheetScreen
import app.mealdetails.screens.ErrorBottomSheetScreen
import app.mealdetails.screens.MealFeedbackListener

import com.ixtevo.ai_diet_plan.presentation.views.GeneratingView
import com.ixtevo.ai_diet_plan.presentation.views.MealSuggestionsView
import com.obvivio.brew.BrewTheme

import presentation.views.BasicToolBarView as basicToolBar

import kotlinx.collections.immutable.immutableListOf
import kotlinx.coroutines.launch

@Composable
fun MealChangeScreen(
    bottomSheetState: BottomSheetState,
    bottomSheetUIData: MealChangeBottomSheetUIData,
    suggestionUIData: MealChangeSuggestionUIData,
    screenListener: MealFeedbackListener,
) {
    // The scope is tied to this composition because expand() is a suspend function and the list's
    // expand callback is a plain lambda, so it must launch a coroutine to run it.
    val coroutineScope = rememberCoroutineScope()
    // The scaffold state wraps the caller's BottomSheetState, so calling bottomSheetState.expand()
    // from the list moves the same sheet the scaffold shows.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState)

    // A Box draws later children on top of earlier ones, which lets the error sheets at the end
    // appear above the toolbar and the scaffold.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            basicToolBar(stringResource(R.string.toolbarTitle), screenListener::onBackPressed)
            // Zero elevation and an unspecified sheet color leave the sheet's look to its content,
            // and the 36.dp peek height keeps a strip of the sheet visible while it is collapsed.
            BottomSheetScaffold(
                sheetContent = {
                    MealChangeBottomSheetScreen(
                        bottomSheetUIData,
                        screenListener,
                    )
                },
                scaffoldState = scaffoldState,
                sheetElevation = 0.dp,
                sheetBackgroundColor = Color.Unspecified,
                sheetPeekHeight = 36.dp,
                backgroundColor = BrewTheme.colors.background,
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    MealSuggestionsView(
                        suggestionUIData.items,
                        screenListener,
                        expandBottomSheet = {
                            coroutineScope.launch { bottomSheetState.expand() }
                        }
                    )

                    // The overlay comes after the list in the same Box, so it is drawn over it,
                    // and its opaque background hides the list while the update runs.
                    if (suggestionUIData.isUpdating) {
                        // Overlay consumes clicks so the list below stays inactive while updating
                        GeneratingView(
                            Modifier
                                .background(BrewTheme.colors.background)
                                .clickable { },
                            GeneratingUIData(
                                messages = immutableListOf(
                                    GeneratingUIData.Message(
                                        title = stringResource(R.string.generatingTitle),
                                        subTitle = stringResource(R.string.generatingSubtitle),
                                    )
                                )
                            )
                        )
                    }
                }
            }
        }

        // The conflict sheet shows only while conflictErrorUI is non-null. Its edit-preferences
        // action is wired to onNextClicked and its dismiss action to onSkipClicked.
        bottomSheetUIData.conflictErrorUI?.let {
            ConflictErrorBottomSheetScreen(
                title = it.title,
                errorMsg = it.message,
                dismissClick = screenListener::onSkipClicked,
                editPreferencesClick = screenListener::onNextClicked,
            )
        }

        // Try again resubmits using the date, requestId, mealType and optionId stored in the error
        // data, so the retry repeats the request that failed. If both errors are present, this
        // sheet is drawn last and sits above the conflict sheet.
        suggestionUIData.errorUiData?.let {
            ErrorBottomSheetScreen(
                title = it.title,
                errorMsg = it.message,
                tryAgainClick = {
                    screenListener.submitMealOption(
                        date = it.date,
                        requestId = it.requestId,
                        mealType = it.mealType,
                        optionId = it.optionId,
                    )
                },
                dismissClick = screenListener::onCloseClicked,
            )
        }
    }
}
