/*
 * Immutable value of app build, user id and database version details.
 */
package app.info

data class AppVersionData(
    val appVersionName: String,
    val appVersionCode: Int,
    val userId: Int,
    val appName: String,
    val foodDbVersion: Long,
    val workoutDbVersion: Long,
    val isFullDb: Boolean
)
