package com.obvivio.basic.deeplink

import io.branch.referral.BranchError

/** Hears whether a share link could be made: its url, or Branch's error. */
interface LinkGenerationListener {
    fun onLinkGenerated(url: String)

    fun onLinkError(error: BranchError)
}
