/*
 * Defines the error hook for a reaction Call, receiving the reaction, its uniqueness and push
 * flags, and the current user.
 */
package app.chat.errors

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User
import io.getstream.result.call.Call
import io.getstream.result.call.ReturnOnErrorCall

interface ReactionErrorHandler {
    fun onReactionError(originalCall: Call<Reaction>, reaction: Reaction, enforceUnique: Boolean, skipPush: Boolean, currentUser: User): ReturnOnErrorCall<Reaction>
}
