/*
 * Bundles the welcome text and subtitle with profile data that may be null.
 */
package app.welcome

data class WelcomeInfoData(
    val welcomeText: String,
    val subtitle: String,
    val profileData: ProfileData?
)
