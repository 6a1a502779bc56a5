/*
 * Passes an answer click from the ticket form to the view model's onAnswerClicked, packaged as a
 * one-argument function object that the screen takes as its callback.
 */
package io.intercom.android.sdk.m5.navigation

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class AnswerClickedAction(private val viewModel: CreateTicketViewModel) :
    Function1<AnswerClickData, Unit> {
    override fun invoke(answerClickData: AnswerClickData) {
        viewModel.onAnswerClicked(answerClickData)
    }
}
