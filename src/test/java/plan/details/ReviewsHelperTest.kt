package plan.details

import com.ixvatia.plan_detail.data.model.Review
import com.ixvatia.plan_detail.data.model.Reviews
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plan.detail.model.PlanDetail

/** Paging the reviews on the plan detail page, and how many of them the page shows. */
@RunWith(RobolectricTestRunner::class)
class ReviewsHelperTest {

    private fun page(noOfReviews: Int) = PlanDetail().apply {
        this.reviews = Gson().fromJson("""{"no_of_reviews": $noOfReviews}""", Reviews::class.java)
    }

    private val reviews = List(10) { Review() }

    @Test
    fun aPageIsTheRequestedSliceClampedToTheEndOfTheList() {
        val first = ReviewsHelper.getReviewsPage(reviews, 0, 3)
        assertEquals(3, first.size)
        assertSame(reviews[0], first[0])
        assertSame(reviews[2], first[2])

        val last = ReviewsHelper.getReviewsPage(reviews, 8, 5)
        assertEquals(2, last.size)
        assertSame(reviews[8], last[0])
        assertSame(reviews[9], last[1])
    }

    @Test
    fun startsOutsideTheListAndCountsBelowOneGiveAnEmptyPage() {
        assertTrue(ReviewsHelper.getReviewsPage(reviews, 10, 3).isEmpty())
        assertTrue(ReviewsHelper.getReviewsPage(reviews, -1, 3).isEmpty())
        assertTrue(ReviewsHelper.getReviewsPage(reviews, 0, 0).isEmpty())
        assertTrue(ReviewsHelper.getReviewsPage(emptyList(), 0, 3).isEmpty())
    }

    @Test
    fun reviewCountComesFromThePlanPageAndDefaultsToThree() {
        assertEquals(5, ReviewsHelper.getReviewsCount(page(5)))

        assertEquals(3, ReviewsHelper.getReviewsCount(null))
        assertEquals(3, ReviewsHelper.getReviewsCount(PlanDetail()))
        assertEquals(3, ReviewsHelper.getReviewsCount(page(0)))
        assertEquals(3, ReviewsHelper.getReviewsCount(page(-2)))
    }
}
