/*
 * Wraps the Play in-app review API. requestReviewInfo fetches a ReviewInfo asynchronously and
 * caches it. On success it either calls the bottom-sheet callback or goes straight to
 * launchReview. launchReview uses the cached info to start the review flow, and completion clears
 * that info and notifies the listener. A successful request must therefore come before
 * launchReview can return true.
 */
package app.dynamicfeature

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.obvivio.base.utils.CrashReporter

/**
 * Single responsibility: Handle Play Store in-app review flow.
 *
 */
class InAppReviewHelper(
    private val context: Activity,
    private val listener: ReviewListener
) {

    interface ReviewListener {
        fun onReviewRequested(fireEvent: Boolean = true)
    }

    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null
    private var reviewInfoTask: Task<ReviewInfo>? = null
    private var notDelayed: Boolean = false

    /**
     * The manager is created on first use. If creation throws, the exception is reported and null
     * is returned, so a later call tries again.
     */
    private fun getReviewManager(): ReviewManager? {
        try {
            if (reviewManager == null) {
                reviewManager = ReviewManagerFactory.create(context)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return reviewManager
    }

    /**
     * Request review info from Play Store.
     */
    fun requestReviewInfo(
        delayed: Boolean,
        isBottomSheetEnabled: Boolean,
        launchBottomSheet: () -> Unit
    ) {
        // A delayed request still caches the ReviewInfo but passes false to launchReview, so
        // nothing launches.
        notDelayed = delayed.not()
        // If no manager is available, no task exists and no listener is attached.
        reviewInfoTask = getReviewManager()?.requestReviewFlow()

        reviewInfoTask?.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewInfo = request.result

                if (isBottomSheetEnabled) {
                    launchBottomSheet()
                } else {
                    // Passes false for the bottom sheet, since this branch runs only when it is
                    // disabled.
                    launchReview(notDelayed, isBottomSheetEnabled)
                }
            } else {
                CrashReporter.recordNonFatalWithCause("Review info request unsuccessful", request.exception)
            }
        }
    }


    /**
     * Launch review flow.
     */
    fun launchReview(
        canShowReview: Boolean,
        isBottomSheetEnabled: Boolean,
        launchBottomSheet : (()-> Unit)? = null
    ): Boolean {
        // Returns false when showing is not allowed or no ReviewInfo is cached. Returns true once
        // the flow or the bottom-sheet callback is triggered, even if that callback is null.
        if (canShowReview && reviewInfo != null) {
            if (isBottomSheetEnabled) {
                launchBottomSheet?.invoke()
            } else {
                val flow =
                    getReviewManager()?.launchReviewFlow(context, reviewInfo!!) ?: return false
                flow.addOnCompleteListener {
                    onReviewFlowComplete(it)
                }
            }
            return true
        }
        return false
    }

    private fun onReviewFlowComplete(task: Task<Void>) {
        // The task's result is not inspected. The cleared ReviewInfo means a new request is needed
        // before the next launch.
        reviewInfo = null
        listener.onReviewRequested()
    }
}
