/*
 * Pages through a review list, supplies a default review count for a plan, and opens a support
 * bottom sheet through a deep link. Every method here is stateless.
 */
package plan.details

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.ixvatia.plan_detail.data.model.Review
import plan.detail.model.PlanDetail

object ReviewsHelper {

    fun getReviewsPage(
        allReviews: List<Review>,
        startIndex: Int,
        count: Int
    ): List<Review> {
        // A non-positive count, a negative start, or a start past the end all give an empty page
        // instead of throwing.
        if (count < 1 || startIndex >= allReviews.size || startIndex < 0) {
            return emptyList()
        }
        // The end is clamped to the list size. Example: with 10 reviews, start 8 and count 5, the
        // end is min(13, 10) = 10, so the page holds items 8 and 9.
        val endIndex = if (count + startIndex > allReviews.size) allReviews.size else count + startIndex
        // If count + startIndex overflows Int, the end turns negative and subList throws. The
        // catch logs that and returns an empty page.
        return try {
            // subList returns a view backed by allReviews, not a copy.
            allReviews.subList(startIndex, endIndex)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            emptyList()
        }
    }

    fun getReviewsCount(planPage: PlanDetail?): Int {
        // A missing plan, missing reviews, or a missing count defaults to 3. Zero or a negative
        // count is also replaced by 3.
        var count = planPage?.reviews?.noOfReviews ?: 3
        if (count <= 0) count = 3
        return count
    }

    fun openIntercomBottomSheet(context: Context) {
        // Uses the application singleton to open a fixed deep link, tagged with "planDetailV6" as
        // its source.
        BaseApplication.getInstance()
            .openDeepLink(context, "https://deeplink.example/activity/IntercomBottomSheet?cta_type=3", "planDetailV6")
    }
}
