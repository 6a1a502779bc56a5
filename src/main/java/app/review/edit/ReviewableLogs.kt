/*
 * Holds the review data for logged meal images: a batch of review items, each either a processed
 * review with recognized foods and portions or an unprocessed one with header and call-to-action
 * texts. Each food carries nutrition values, its tracked quantity and measurement, optional
 * alternative foods and the measurements it offers. Edits go through Food.update, which returns a
 * new copy rather than changing the food, so callers must put the returned instance back in their
 * list. The chosen alternative is marked selected by matching its food name id.
 */
package app.review.edit

import androidx.annotation.StringRes
import app.bottombanner.BottomBannerUiData
import app.food.api.FoodId
import app.food.api.FoodLogServerId
import app.food.api.FoodNameId
import app.food.api.ImageId
import com.obvivio.base.AppLogger.debug
import com.obvivio.mealtype.MealTypeInterface
import ui.info.SnapDisclaimerUIData

/**
 * Immutable container for one batch of review items plus screen-level texts and flags; the
 * nullable texts allow a value to be absent.
 */
data class ReviewableLogs(
    val title: String?,
    val reviews: List<ReviewItem>,
    val lastCardCtaText: String?,
    val insightV2Enabled: Boolean,
    val shouldShowRatingPopup: Boolean,
    val postReviewDeeplink: String?,
    val bottomBanner: BottomBannerUiData?,
    val disclaimerUIData: SnapDisclaimerUIData?,
    // Flags for unprocessed image tracking
    val unprocessedImageAvailable: Boolean,
    val unprocessedImageTrackManualCtaEnabled: Boolean,
) {
    /**
     * Sealed, so a when over review items can be exhaustive; here ProcessedReview and
     * UnprocessedReview implement it, and both expose an image id and an optional url.
     */
    sealed interface ReviewItem {
        val imageUrl: String?
        val imageId: ImageId
    }

    data class ProcessedReview(
        override val imageUrl: String?,
        override val imageId: ImageId,
        val mealType: MealTypeInterface.MealType,
        val timeText: String,
        val imageSource: Int,
        val foods: List<Food>,
        val multiFood: Boolean,
        val timestamp: Long?,
        val quantities: List<Quantity>,
        val showFullView: Boolean,
        @StringRes val positiveCtaTextRes: Int
    ) : ReviewItem

    data class Quantity(
        val value: Double,
        val displayName: String
    )
    data class MeasurementType(
        val name: String,
        val id: Long,
        val measureWeight: Double
    )

    data class UnprocessedReview(
        override val imageUrl: String?,
        override val imageId: ImageId,
        val headerTitle: String?,
        val headerSubtitle: String?,
        val headerIcon: String?,
        val title: String,
        val subtitle: String?,
        val notifyCtaText: String?,
        val trackManuallyCtaText: String?,
    ) : ReviewItem

    data class Food(
        val foodId: FoodId,
        val foodNameId: FoodNameId,
        val serverLogId: FoodLogServerId,
        val foodName: String,
        val foodInfoText: String,
        val foodCalText: String,
        val timestamp: Long?,
        val calorie: Double,
        val carbs: Double,
        val fats: Double,
        val fibre: Double,
        val protein: Double,
        val trackedQuantity: Quantity,
        val trackedMeasurement: MeasurementType,
        val alternatives: List<AlternativeFood>?,
        val measurements : List<MeasurementType>,
    ) {
        /**
         * Each argument is optional, and a null falls through to the next source. Example: with
         * newQuantity null, a newAlternativeFood quantity of 150.0 and a searched quantity of
         * 200.0, trackedQuantity becomes 150.0. An explicit newQuantity or newMeasurementType
         * still overrides the alternative's own values, while foodName and measurements come only
         * from alternatives. Nutrition values, ids and timestamp are copied unchanged.
         */
        fun update(
            newQuantity: Quantity?,
            newMeasurementType: MeasurementType?,
            newAlternativeFood: AlternativeFood?,
            searchedAlternativeFood: AlternativeFood?
        ): Food {
            // Logs every call's inputs at debug level under one tag and does not affect the
            // result.
            debug("snap_tag", "Food update called \n: quantity {${newQuantity}} \n: measurement {${newMeasurementType}} \n: alternativeFood {${newAlternativeFood}} \n: searchedAlternative {${searchedAlternativeFood}}" )

            return this.copy(
                // Selected alternative wins over searched alternative, which wins over the current values
                foodName = newAlternativeFood?.foodName ?: searchedAlternativeFood?.foodName ?: this.foodName,
                trackedQuantity = newQuantity ?: newAlternativeFood?.quantity
                ?: searchedAlternativeFood?.quantity ?: this.trackedQuantity,
                trackedMeasurement = newMeasurementType ?: newAlternativeFood?.measurementType
                ?: searchedAlternativeFood?.measurementType ?: this.trackedMeasurement,
                alternatives = if (newAlternativeFood != null) {
                    // Re-marks selection so that entries sharing the chosen food name id become
                    // selected and all others are deselected. A null list stays null, and if no
                    // entry matches, none is selected.
                    this.alternatives?.map { alternative ->
                        alternative.copy(selected = alternative.hasSameFoodNameId(newAlternativeFood))
                    }
                } else this.alternatives,
                measurements = newAlternativeFood?.measurementTypes
                    ?: searchedAlternativeFood?.measurementTypes
                    ?: this.measurements
            )
        }
    }

    data class AlternativeFood(
        val foodId: FoodId,
        val foodNameId: FoodNameId,
        val foodName: String,
        val measurementType: MeasurementType,
        val quantity: Quantity,
        val measurementTypes: List<MeasurementType>,
        val selected: Boolean = false,
    ) {
        /**
         * Compares foodNameId alone, so alternatives with different foodId or quantities still
         * count as the same; selected is ignored too.
         */
        internal fun hasSameFoodNameId(alternative: AlternativeFood): Boolean {
            return this.foodNameId == alternative.foodNameId
        }
    }
}
