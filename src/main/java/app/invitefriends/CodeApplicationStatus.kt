/*
 * Carries the result of applying a code: credits, incentive type, status and message, plus error
 * code, error message and reason, all as strings.
 */
package app.invitefriends

data class CodeApplicationStatus(
    val credits: String,
    val extensionText: String,
    val incentiveType: String,
    val message: String,
    val status: String,
    val errorCode: String,
    val errorMessage: String,
    val reason: String
)
