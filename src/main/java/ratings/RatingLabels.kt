package ratings

import android.widget.RatingBar
import kotlin.math.ceil

/**
 * Picks the words shown under a rating bar for the current rating: the bar's stars are spread
 * evenly over [labels], so with five stars and five labels each star has its own label. No rating
 * (0) shows nothing.
 */
object RatingLabels {

    @JvmStatic
    fun format(rating: Float, ratingBar: RatingBar, labels: Array<String>): String {
        if (labels.isEmpty() || rating <= 0f || ratingBar.numStars <= 0) {
            return ""
        }
        val index = ceil(rating * labels.size / ratingBar.numStars).toInt() - 1
        return labels[index.coerceIn(0, labels.size - 1)]
    }
}
