/*
 * Starts the in-app review request as soon as it is created and closes itself when the review
 * helper reports back.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.BaseActivity
import app.dynamicfeature.InAppReviewHelper

/**
 * Plays the Play Store reviewFlow flow as soon this activity is created.
 */
class PlayStoreReviewDeeplinkActivity : BaseActivity(), InAppReviewHelper.ReviewListener {

    private val ratingFlow by lazy { InAppReviewHelper(this, this) }

    override fun getDefaultLayout(): Int = 0

    override fun extractArguments(arguments: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ratingFlow.requestReviewInfo(false, false) {
            onRatingDismissed()
        }
    }

    private fun onRatingDismissed() {
    }

    /**
     * Finishing here ends the activity once the review flow is complete.
     */
    override fun onReviewRequested(fireEvent: Boolean) {
        IxtevoLogger.d("debug-rating", "Flow complete")
        finish()
    }
}
