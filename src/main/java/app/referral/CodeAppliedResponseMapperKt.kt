/*
 * Builds a CodeApplicationStatus from the reply using named arguments, so every missing field,
 * error details included, arrives as empty text. Afterwards an absent field cannot be told apart
 * from an empty one.
 */
package app.referral

import app.invitefriends.CodeApplicationStatus

fun CodeAppliedResponseDto.toCodeAppliedResponse() = CodeApplicationStatus(
    credits = credits.orEmpty(),
    extensionText = extensionText.orEmpty(),
    incentiveType = incentiveType.orEmpty(),
    message = message.orEmpty(),
    status = status.orEmpty(),
    errorCode = errorCode.orEmpty(),
    errorMessage = errorMessage.orEmpty(),
    reason = reason.orEmpty(),
)
