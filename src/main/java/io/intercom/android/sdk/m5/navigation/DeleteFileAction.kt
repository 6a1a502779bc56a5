/*
 * Asks the view model to delete a clicked file. The click data is cast to FileClickData only when
 * the action runs, so any other click type throws ClassCastException at that point.
 */
package io.intercom.android.sdk.m5.navigation

import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel

internal class DeleteFileAction(
    private val viewModel: CreateTicketViewModel,
    private val clickData: AnswerClickData,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDeleteFileClicked(clickData as AnswerClickData.FileClickData)
    }
}
