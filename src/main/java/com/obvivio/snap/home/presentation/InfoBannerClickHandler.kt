/*
 * Passes the URL string of the clicked info banner to the activity.
 */
package com.obvivio.snap.home.presentation

internal class InfoBannerClickHandler(private val activity: SnapHomeActivity) :
    (String) -> Unit {
    override fun invoke(url: String) = activity.onInfoBannerClicked(url)
}
