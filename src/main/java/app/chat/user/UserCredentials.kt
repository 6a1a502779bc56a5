package app.chat.user

/**
 * Holds a user's id, token and name, and whether the user is anonymous.
 */
internal class UserCredentials(
    val userId: String,
    val userToken: String,
    val userName: String,
    val isAnonymous: Boolean
) {

    /***
     * Checks if the current data set represents the valid user credentials.
     * @return True if the id, token and name are all non-empty, false otherwise.
     */
    fun isValid(): Boolean {
        // Emptiness is the only check here, so a name or token made of spaces still counts as
        // valid, and isAnonymous plays no part.
        return userId.isNotEmpty() && userToken.isNotEmpty() && userName.isNotEmpty()
    }
}
