/*
 * Builds a user's initials from the first letters of up to two words of the name.
 */
package chat.util2

import io.getstream.chat.android.models.User

internal val User.userInitials: String
    get() = name.toInitials()
