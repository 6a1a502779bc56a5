/*
 * Renders a question screen with a close button, the question text, a subtitle and two thumb
 * options, and passes every user choice back through callbacks. The outer column holds the close
 * button; the inner column centres the text and options. Each option reports the question's id
 * together with true for thumbs up or false for thumbs down. No state is kept here, so the caller
 * decides what closing or answering does.
 */
package com.obvivio.escalation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.button.CloseIconButton
import com.obvivio.fenlalio_data.model.FenlalioQuestion

import theme.AppColors
import app.theme3.AppFonts

import layout.Spacer

import n50.AppTypography
import n50.Spacing

import com.obvivio.basic.R

/**
 * Stateless: repeated taps call the callbacks again each time, and any de-duplication or dismissal
 * is left to the caller.
 */
@Composable
fun EscalationInitialQuestionSheetContent(
    question: FenlalioQuestion,
    onCloseClick: () -> Unit,
    onOptionClick: (questionId: Int, isThumbsUp: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Aligning this child to End overrides the column's Start alignment for this button only,
        // placing it at the trailing edge.
        CloseIconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.End))

        // The caller's modifier applies only to the outer column; this column starts from a
        // fresh Modifier.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.padding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = question.text,
                modifier = Modifier.padding(horizontal = Spacing.padding()),
                color = AppColors.primaryTextColor(),
                fontSize = AppTypography.Palette.primaryFontSize(),
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.boldFontFamily(),
                textAlign = TextAlign.Center
            )
            Spacer(Spacing.spacerLarge())

            // Falls back to the default subtitle when the question has none
            val subTitle = question.subtitle ?: stringResource(R.string.subtitleFallback)

            Text(
                text = subTitle,
                color = AppColors.secondaryTextColor(),
                fontSize = AppTypography.secondaryFontSize(),
                fontFamily = AppFonts.regularFontFamily(),
                textAlign = TextAlign.Center
            )

            Spacer(Spacing.spacerSmall())



            // The row does not fill the width, so the inner column's CenterHorizontally centres
            // the pair, with a fixed 70.dp gap between them.
            Row(
                horizontalArrangement = Arrangement.spacedBy(70.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both lambdas read question.id when tapped, so the caller knows which question
                // was answered without tracking it separately.
                ThumbUpColumn {
                    onOptionClick(question.id, true)
                }
                ThumbDownColumn {
                    onOptionClick(question.id, false)
                }
            }

            Spacer(Spacing.spacerSmall())

        }


    }
}
