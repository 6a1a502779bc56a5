/*
 * Calls the view model's onDeleteFileClicked with the click data cast to FileClickData, the same
 * call that DeleteFileAction makes. A non-file click throws ClassCastException when the action
 * runs.
 */
package io.intercom.android.sdk.m5.navigation

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class DeleteFileConfirmAction(
    private val viewModel: CreateTicketViewModel,
    private val clickData: AnswerClickData,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDeleteFileClicked(clickData as AnswerClickData.FileClickData)
    }
}
