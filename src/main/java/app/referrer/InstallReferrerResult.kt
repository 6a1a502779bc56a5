/*
 * Immutable holder for a store name, raw referrer and two timestamps.
 */
package app.referrer

data class InstallReferrerResult(
    val appStore: String?,
    val latestInstallTimestamp: Long,
    val latestRawReferrer: String?,
    val latestClickTimestamp: Long
)
