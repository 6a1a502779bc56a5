/*
 * Compose state for a multi-choice reason survey with an optional free-text Other answer; each
 * mutator recomputes canSubmit, so the submit button follows the current answers.
 */
package survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.welcome.CoachCallRejectReason

@Stable
class ReasonSurveyState(
    private val reasons: List<CoachCallRejectReason>,
    private val title: String,
    private val questionId: Int
) {
    private val selectedReasonIds = mutableStateListOf<Int>()

    private val otherSelected = mutableStateOf(false)
    private val readOnly = mutableStateOf(false)
    private val otherText = mutableStateOf("")
    private val canSubmit = mutableStateOf(false)

    private fun updateCanSubmit() {
        // Submit is allowed with at least one reason, or with Other ticked and non-empty text;
        // Other ticked with empty text alone gives false.
        canSubmit.value = selectedReasonIds.isNotEmpty() || (otherSelected.value && otherText.value.isNotEmpty())
    }

    fun getCanSubmit(): State<Boolean> = canSubmit
    fun getQuestionId(): Int = questionId
    fun getReasons(): List<CoachCallRejectReason> = reasons
    fun getSelectedReasonIds(): List<Int> = selectedReasonIds
    /**
     * Returned as mutable so the screen can switch the survey to read-only; setOtherText does not
     * check it.
     */
    fun getReadOnly(): MutableState<Boolean> = readOnly
    fun getOtherText(): State<String> = otherText
    fun getOtherSelected(): State<Boolean> = otherSelected

    fun setOtherText(value: String) {
        otherText.value = value
        updateCanSubmit()
    }

    fun toggleReason(reason: CoachCallRejectReason, checked: Boolean) {
        if (readOnly.value) return

        // The list keeps duplicates: checking id 3 twice and then unchecking it once leaves [3],
        // because remove drops only the first match.
        if (checked) selectedReasonIds.add(reason.id)
        else selectedReasonIds.remove(reason.id)
        updateCanSubmit()
    }

    fun setOtherSelected(value: Boolean) {
        if (readOnly.value) return
        otherSelected.value = value
        // Any change to Other clears the typed text, so ticking it again starts empty.
        otherText.value = ""
        updateCanSubmit()
    }
}
