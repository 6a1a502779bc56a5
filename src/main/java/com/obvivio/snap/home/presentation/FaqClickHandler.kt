/*
 * Passes the URL string of a clicked FAQ to the activity's handler.
 */
package com.obvivio.snap.home.presentation

internal class FaqClickHandler(private val activity: SnapHomeActivity) : (String) -> Unit {
    override fun invoke(url: String) = activity.onFaqClick(url)
}
