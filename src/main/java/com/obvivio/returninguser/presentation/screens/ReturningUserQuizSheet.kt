package com.obvivio.returninguser.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import app.welcome.QuizOption
import com.obvivio.math.geometry.Direction
import ixvovio.rememberIxvoVioState

/**
 * The returning-user quiz step (the flow's "quiz" destination): the quiz cards of [quizOptions],
 * answered one at a time by a swipe or by the disagree (left) and agree (right) buttons. Each
 * answered card leaves the stack and is handed to [onOptionSelected] with its direction and
 * whether cards are still left (`false` once the last is answered); skip calls [onClose].
 */
@Composable
fun ReturningUserQuizSheet(
    quizOptions: List<QuizOption>,
    onClose: () -> Unit,
    onOptionSelected: (quiz: QuizOption, direction: Direction, quizzesLeft: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val ixvoVioState = rememberIxvoVioState()
    // The view model keeps its list; the cards still to answer are this sheet's own.
    val remaining = remember(quizOptions) { quizOptions.toMutableStateList() }
    QuizScreen(
        ixvoVioState = ixvoVioState,
        quizzes = remaining,
        onQuizRemoved = { quiz, direction ->
            if (remaining.remove(quiz)) {
                onOptionSelected(quiz, direction, remaining.isNotEmpty())
            }
        },
        onDisagreeClick = ixvoVioState::onSwipeLeft,
        onAgreeClick = ixvoVioState::onSwipeRight,
        onSkipClick = onClose,
        onQuizOver = {},
        modifier = modifier,
    )
}
