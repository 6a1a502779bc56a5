/*
 * Renders a follow-up question screen from one GuideFollowUpUIData snapshot: a scrolling column
 * with a header, selectable chips with an optional input field, and an inline validation error. A
 * call-to-action is pinned at the bottom, and a conflict bottom sheet can appear above everything.
 * Every user action is forwarded to the single ErrorScreenCallbacks listener. Apart from the
 * remembered scroll position, all visible state comes from the data argument.
 */
package com.ixtevo.ai_diet_plan.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.guide.ui.GuideFollowUpUIData
import presentation.views.CTAView
import presentation.views.ChipLayout
import presentation.views.TitleSubtitleHeaderView
import com.obvivio.basic.R
import app.mealdetails.screens.ConflictErrorBottomSheetScreen
import app.mealdetails.screens.ErrorScreenCallbacks
import app.mealdetails.screens.ErrorUI
import viewutils.TextUtils2.hasText

@Composable
fun GuideFollowUpView(
    topPadding: Dp = 0.dp,
    data: GuideFollowUpUIData,
    screenListener: ErrorScreenCallbacks,
) {
    val scrollState = rememberScrollState()
    // The Box lets the CTA and the bottom sheet overlay the scrolling column; later children draw
    // on top, so the sheet covers the CTA.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(scrollState)
                .padding(top = 16.dp, bottom = 90.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Because spacedBy(16dp) inserts gaps between children, even the default zero-height
            // spacer still yields a 16dp gap before the header.
            Spacer(modifier = Modifier.height(topPadding))
            TitleSubtitleHeaderView(data.followUpTitle, data.followUpSubTitle)
            ChipLayout(
                modifier = Modifier.padding(horizontal = 24.dp),
                items = data.optionsUIData.items,
                inputFieldUIData = data.inputFieldUIData,
                onClick = screenListener::onDataReceived,
                onInputChange = screenListener::onInputChanged
            )

            // The error row is composed only when hasText accepts the message; orEmpty turns the
            // nullable value into the non-null String that ErrorUI takes.
            if (hasText(data.validationError)) {
                ErrorUI(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    errorMsg = data.validationError.orEmpty()
                )
            }
            Spacer(modifier = Modifier.height(120.dp))
        }

        // In edit mode the button reads ctaEditText under a changeSelectionText header; otherwise
        // it shows ctaText with no header, and a tap goes to onTryAgainClick.
        CTAView(
            modifier = Modifier.align(Alignment.BottomCenter),
            text = if (data.isEditMode) stringResource(R.string.ctaEditText) else stringResource(
                com.obvivio.basic.R.string.ctaText
            ),
            loadingText = stringResource(R.string.continueText),
            headerText = if (data.isEditMode) stringResource(R.string.changeSelectionText) else null,
            enabled = data.ctaEnabled,
            isLoading = data.isUpdating,
            onClick = screenListener::onTryAgainClick
        )

        // The sheet shows only while conflictErrorUI is non-null; dismissing calls onCloseClick
        // and editing preferences calls onContinueClick.
        data.conflictErrorUI?.let {
            ConflictErrorBottomSheetScreen(
                title = it.title,
                errorMsg = it.message,
                dismissClick = screenListener::onCloseClick,
                editPreferencesClick = screenListener::onContinueClick
            )
        }
    }
}
