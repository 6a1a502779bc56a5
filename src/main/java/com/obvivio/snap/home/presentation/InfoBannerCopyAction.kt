/*
 * Copy handler that passes the banner title to onCopy, or an empty string when the title is null.
 */
package com.obvivio.snap.home.presentation

import model.BannerData

private class InfoBannerCopyAction(
    private val onCopy: (String) -> Unit,
    private val item: BannerData
) : () -> Unit {
    override fun invoke() { onCopy(item.title ?: "") }
}
