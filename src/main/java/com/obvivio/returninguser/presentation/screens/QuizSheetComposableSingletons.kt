/*
 * Keeps composable lambdas as fields of one object for reuse. The two public row-scoped lambdas
 * each draw an icon, a spacer and a label taken from paired drawable and string resources. The
 * private quizSheetLambda renders returningUserQuizSheet with no options and handlers that do
 * nothing.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.obvivio.basic.R
import app.welcome.QuizOption

import com.obvivio.math.geometry.Direction

import com.obvivio.base_compose.VerticalSpacer

import ui.sizes.GapSizes

object QuizSheetComposableSingletons {
    val firstButtonLambda: @Composable (RowScope.() -> Unit) = { textButtonContent()
    }
    val secondButtonLambda: @Composable (RowScope.() -> Unit) = { iconButtonContent()
    }
    private val quizSheetLambda: @Composable () -> Unit = { quizSheetContent()
    }

    @Composable
    private fun textButtonContent() {
        // The contentDescription reuses the label string, so the icon is announced with the same
        // text that is shown.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.quizFirstActionIcon),
            contentDescription = stringResource(R.string.quizFirstAction)
        )

        // Both button bodies use GapSizes.iconSpacing, so changing it here alone makes the two
        // buttons differ.
        VerticalSpacer(GapSizes.iconSpacing)

        Text(stringResource(R.string.quizFirstAction))
    }

    @Composable
    private fun iconButtonContent() {
        // The layout matches textButtonContent; only the resource IDs differ.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.quizSecondActionIcon),
            contentDescription = stringResource(R.string.quizSecondAction)
        )

        VerticalSpacer(GapSizes.iconSpacing)

        Text(stringResource(R.string.quizSecondAction))
    }

    @Composable
    private fun quizSheetContent() {
        // With an empty list the sheet has no options, and action2 ignores its QuizOption,
        // Direction and Boolean.
        returningUserQuizSheet(
            list = emptyList(),
            onNextClick = { Unit },
            action2 = { _: QuizOption, _: Direction, _: Boolean -> Unit }
        )
    }
}
