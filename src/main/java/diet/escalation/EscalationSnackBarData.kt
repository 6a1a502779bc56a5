/*
 * Carries a quiz id, a snack bar title and a nullable list of questions.
 */
package diet.escalation

import com.obvivio.fenlalio_data.model.FenlalioQuestion

data class EscalationSnackBarData(
    val quizId: Int,
    val snackBarTitle: String,
    val questions: List<FenlalioQuestion>?,
)
