/*
 * Holds a loader's title, subtitle and timer duration in milliseconds.
 */
package snap.home.dec2024revamp

data class LoaderTimeoutData(
    val title: String,
    val subtitle: String,
    val loadingTimerInMs: Long
)
