package com.obvivio.returninguser.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import ui.sizes.FontSizes
import survey.ReasonSurveyState
import app.theme3.AppFonts
import app.welcome.CoachCallRejectReason

/**
 * Composable pieces of the coach call reject reason sheet.
 *
 * [titleContent] -- title text of the sheet.
 * [buttonContent] -- button label.
 * [sheetContent]  -- the sheet filled with fixed sample reasons.
 */
object CoachCallRejectReasonComposables {

    /**
     * The title string is read from R.string.coachCallRejectTitle, so its text depends on that
     * resource.
     */
    val titleContent: @Composable () -> Unit = {
        val title = stringResource(R.string.coachCallRejectTitle)
        Text(
            text = title,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.regular()
        )
    }

    /**
     * Declared as a RowScope extension so it can be dropped straight into a button's content slot.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.buttonLabel))
    }

    /**
     * Builds the sheet from two fixed reasons. The three callbacks are empty lambdas, so any
     * interaction in this sheet has no effect.
     */
    private val sheetContent: @Composable () -> Unit = {
        val probeState = ReasonSurveyState(
            listOf(
                CoachCallRejectReason(101, "Not free to talk to a coach"),
                CoachCallRejectReason(102, "Don’t think the call would help me")
            ),
            "",
            0
        )

        SheetContent(
            probeState,
            {},
            {},
            {}
        )
    }
}
