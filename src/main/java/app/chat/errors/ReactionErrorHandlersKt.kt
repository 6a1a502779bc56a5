/*
 * Threads a reaction Call through every handler in list order, each one wrapping the result of the
 * one before with the same reaction arguments. With no handlers, the original Call comes back.
 */
package app.chat.errors

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.result.call.Call

fun Call<Reaction>.applyReactionErrorHandlers(errorHandlers: List<ReactionErrorHandler>, reaction: Reaction, enforceUnique: Boolean, skipPush: Boolean, currentUser: User): Call<Reaction> {
    var result: Call<Reaction> = this
    for (handler in errorHandlers) {
        result = handler.onReactionError(result, reaction, enforceUnique, skipPush, currentUser)
    }
    return result
}
