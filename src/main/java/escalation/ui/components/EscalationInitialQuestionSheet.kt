/*
 * Renders a yes/no survey question as a sheet body. A close button sits at the top end, and below
 * it a centered block holds the question text, a subtext and a row of thumb-up and thumb-down
 * controls. Each thumb click goes through a private helper that passes the question's id, with
 * true for thumbs up or false for thumbs down, to the caller's onOptionClick. No state is kept
 * here, so the caller decides what each answer leads to.
 */
package escalation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.fenlalio_data.model.FenlalioQuestion

import app.theme3.ThemeTokens

import components.button.CloseIconButton

import com.obvivio.base_compose.VerticalSpacer

import com.obvivio.basic.R

import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * The caller's modifier applies only to the outer column. Close and option clicks are passed
 * straight to the given callbacks.
 */
@Composable
fun InitialQuestionContent(
    question: FenlalioQuestion,
    onCloseClick: () -> Unit,
    onOptionClick: (questionId: Int, isYes: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Align.End overrides the outer column's Start alignment for this child only, so the close
        // button sits at the trailing edge.
        CloseIconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.End)
        )

        Column(
            Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                question.content,
                modifier = Modifier
                    .padding(horizontal = GapSizes.size16),
                color = ThemeTokens.ExtendedColors.extraColor08,
                fontSize = FontSizes.LargeFontSizes.fontSize20,
                fontWeight = FontWeight.Bold,
                fontFamily = ThemeTokens.AppFonts.boldFamily(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(height = GapSizes.size8)

            // When question.subtext is null, a localized default string is shown instead, so this
            // line is never blank.
            Text(
                question.subtext ?: stringResource(R.string.escalation_survey_question_subtext),
                color = ThemeTokens.ExtendedColors.extraColor05,
                fontSize = FontSizes.fontSize14,
                fontFamily = ThemeTokens.AppFonts.regularFamily(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(height = GapSizes.size24)

            // The 70.dp gap is fixed and does not scale with the available width.
            Row(
                horizontalArrangement = Arrangement.spacedBy(70.dp),
                verticalAlignment = Alignment.Top
            ) {
                ThumbUpColumn(
                    onClick = {
                        emitOptionSelected(onOptionClick, question)
                    }
                )
                ThumbDownColumn(
                    onClick = {
                        emitOptionDeselected(onOptionClick, question)
                    }
                )
            }

            VerticalSpacer(height = GapSizes.size24)
        }
    }
}

/**
 * Reached from the thumb-up click and sends the question's id with true.
 */
private fun emitOptionSelected(
    onOptionClick: (Int, Boolean) -> Unit,
    question: FenlalioQuestion
) {
    onOptionClick(question.id, true)
}

/**
 * Reached from the thumb-down click and sends the question's id with false.
 */
private fun emitOptionDeselected(
    onOptionClick: (Int, Boolean) -> Unit,
    question: FenlalioQuestion
) {
    onOptionClick(question.id, false)
}
