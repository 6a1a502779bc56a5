/*
 * Holds the list of quiz options for the welcome quiz.
 */
package app.welcome

data class WelcomeQuizData(
    val options: List<QuizOption>
)
