/*
 * Loads meal-log responses from the repository and turns them into the review screen's model, one
 * list holding processed photos (with recognised foods) followed by photos still awaiting
 * processing. Each public getReviews overload fetches a response, calls clearAllImages, then hands
 * the response to convertToUiModel, which maps on the IO dispatcher. Food and alternative mapping
 * both go through getMeasureWeights, which tries stored measure weights before a food-info
 * request. Quantity choices come from parsedItems, built once from the repository's upload queue
 * when the use case is created, and index 3 of that list is the default quantity wherever no value
 * matches.
 */
package com.obvivio.snap.review.domain

import app.bottombanner.BottomBannerUiData
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.snap.data.model.SnapMethod
import ui.info.SnapDisclaimerUIData
import app.food.api.FoodId
import app.food.api.FoodLogServerId
import app.food.api.FoodNameId
import app.food.api.ImageId
import app.food.api.MealLogResponse
import app.food.api.MealLogResponse.Footer
import app.food.api.MealLogResponse.HeaderCard
import app.food.api.MealLogResponse.Data as MealImage
import app.food.api.MealLogResponse.SuggestedFood
import app.food.api.MealLogResponse.UnprocessedImage
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.withContext
import app.disclaimer.DisclaimerMapper.toUiData as toSnapDisclaimerUiData
import app.meal.sync.MealLogRepository
import com.obvivio.basic.R
import app.review.edit.ReviewableLogs
import app.review.edit.ReviewableLogs.AlternativeFood
import app.review.edit.ReviewableLogs.Food
import app.review.edit.ReviewableLogs.MeasurementType
import app.review.edit.ReviewableLogs.ProcessedReview
import app.review.edit.ReviewableLogs.Quantity as Quantity2
import app.review.edit.ReviewableLogs.UnprocessedReview

class ReviewDataUseCase(private val repository: MealLogRepository) {

    /**
     * Each queue string becomes a quantity with its parsed number and the original text; text that
     * does not parse as a number gets value 0.0, so "abc" becomes (0.0, "abc").
     */
    private val parsedItems =
        repository.uploadQueue.map { Quantity2(it.toDoubleOrNull() ?: 0.0, it) }


    /**
     * The disclaimer is built from the account only while a network is reported; offline the
     * result is null and the screen gets no disclaimer.
     */
    private fun buildSessionInfo(): SnapDisclaimerUIData? {
        val hasNetwork = repository.hasNetwork()
        return if (hasNetwork) {
            toSnapDisclaimerUiData(repository.account)
        } else null
    }

    /**
     * Maps one recognised photo: each food gets its measure list, a starting measure and a
     * quantity, and the photo gets a time label and a style string.
     */
    private suspend fun convertDataToProcessedReview(
        data: MealImage,
        snapMethod: SnapMethod,
    ): ProcessedReview {
        val calendar = DateUtils2.getCalendar(data.imageTimestamp)
        val foods = data.foods.map { foodData ->
            val foodId = FoodId(foodData.foodId)
            val foodNameId = FoodNameId(foodData.foodNameId)
            val measurements = getMeasureWeights(foodId, foodData.name)
            // Picks the measure whose name equals the logged measure name; when none matches, a
            // placeholder with that name, id 0 and weight 0.0 is used so the food still has a
            // measure.
            val initialMeasurement = measurements.firstOrNull { measurement ->
                measurement.name == foodData.measureName
            } ?: MeasurementType(foodData.measureName, 0, 0.0)
            // The two labels round calories to whole numbers, e.g. quantity 1.5, measure "cup" and
            // 212.6 calories give "1.5 cup • 213 Cal" and "213 Cal". The quantity is the parsed
            // entry whose value equals the logged quantity, else the entry at index 3.
            Food(
                foodId,
                foodNameId,
                FoodLogServerId(foodData.serverLogId),
                foodData.name,
                "${foodData.quantity} ${foodData.measureName} • ${foodData.calories.roundToInt()} Cal",
                "${foodData.calories.roundToInt()} Cal",
                data.imageTimestamp,
                foodData.calories,
                foodData.carbs,
                foodData.fats,
                foodData.fibre,
                foodData.protein,
                parsedItems.firstOrNull { it.value == foodData.quantity } ?: parsedItems[3],
                initialMeasurement,
                foodData.suggestedFoods?.map { suggestedFood ->
                    getAlternatives(suggestedFood)
                },
                measurements
            )
        }
        // The time label is a short AM/PM time when the photo was taken today and a full date
        // otherwise; the multi-food flag is true from two foods up, and a null showExpandedCard
        // counts as false.
        return ProcessedReview(
            data.imageUrl,
            ImageId(data.imageId),
            MealTypeInterface.MealType.getMealTypeFromChar(data.mealTypeChar),
            if (DateUtils2.isToday(
                    calendar
                )
            ) DateUtils2.getTimeFormattedStringAMPM(calendar) else DateUtils2.getDisplayTimeWithFullDateString(
                calendar.time
            ),
            data.imageSource,
            foods,
            foods.size > 1,
            data.imageTimestamp,
            parsedItems,
            data.showExpandedCard == true,
            if (snapMethod == SnapMethod.AUTO) R.string.draraRoStyle else R.string.defaultSnapStyle
        )
    }

    /**
     * Builds a card for a photo that has no foods yet, copying header and footer text shared by
     * all such cards.
     */
    private suspend fun buildImageSection(
        count: Int,
        header: HeaderCard?,
        image: UnprocessedImage,
        footer: Footer?
    ): UnprocessedReview {
        // The manual-tracking button text is kept only when the response holds at most one pending
        // photo; with two or more it is null on every card.
        return UnprocessedReview(
            imageUrl = image.imageUrl,
            imageId = ImageId(image.imageId),
            headerTitle = header?.title,
            headerSubtitle = header?.text,
            headerIcon = header?.iconUrl,
            title = image.title,
            subtitle = image.text,
            notifyCtaText = footer?.primaryCta?.title,
            trackManuallyCtaText = if (count > 1) null else footer?.secondaryCta?.title,
        )
    }

    /**
     * Runs on the IO dispatcher because mapping reaches the repository for measure weights and
     * food info for every food and suggestion.
     */
    private suspend fun convertToUiModel(
        response: MealLogResponse,
        snapMethod: SnapMethod
    ): ReviewableLogs =
        withContext(Dispatchers.IO) {
            // An empty image list is treated like a missing one, giving null rather than an empty
            // list.
            val processedImages = response.images?.takeIf { it.isNotEmpty() }
                ?.map { convertDataToProcessedReview(it, snapMethod) }
            val unprocessedImages = response.pendingImagesData
            val footerData = unprocessedImages?.footer
            val trackManuallyTitle = footerData?.secondaryCta?.title
            val images = unprocessedImages?.unprocessedImages?.map { imageCardData ->
                buildImageSection(
                    unprocessedImages.unprocessedImages.size,
                    unprocessedImages.headerCard,
                    imageCardData,
                    footerData
                )
            }
            // With nothing to review, a minimal model is returned: no cards, no bottom banner, no
            // disclaimer and both pending-image flags false, while title, rating popup and
            // deeplink still come from the response.
            if (processedImages.isNullOrEmpty() && images.isNullOrEmpty()) {
                return@withContext ReviewableLogs(
                    response.title,
                    emptyList(),
                    null,
                    false,
                    response.showRatingPopup,
                    response.postReviewDeeplink,
                    null,
                    null,
                    unprocessedImageAvailable = false,
                    unprocessedImageTrackManualCtaEnabled = false,
                )
            }
            ReviewableLogs(
                title = response.title,
                reviews = buildList {
                    // Processed cards come first, then pending ones, so any truncation below drops
                    // pending cards before processed ones.
                    addAll(processedImages ?: emptyList())
                    addAll(images ?: emptyList())
                }.let {
                    // While a sync is pending, only the first pendingCount cards are shown, e.g. 3
                    // processed plus 2 pending with pendingCount 2 leaves the first two processed
                    // cards.
                    if (repository.hasPendingSync()) {
                        it.take(repository.pendingCount)
                    } else it
                },
                lastCardCtaText = response.ctaTitle?.takeIf { it.isNotEmpty() },
                bottomBanner = response.bottomBanner?.let {
                    BottomBannerUiData(
                        it.bgColor,
                        it.deeplink,
                        it.headerText,
                        it.iconUrl,
                        it.subText,
                        it.textColor,
                        it.type,
                        it.ctaText
                    )
                },
                disclaimerUIData = buildSessionInfo(),
                insightV2Enabled = response.insightV2Enabled,
                shouldShowRatingPopup = response.showRatingPopup,
                postReviewDeeplink = response.postReviewDeeplink,
                unprocessedImageAvailable = !images.isNullOrEmpty(),
                unprocessedImageTrackManualCtaEnabled = trackManuallyTitle != null
            )
        }

    /**
     * Maps a suggested food into an alternative the user can switch to.
     */
    private suspend fun getAlternatives(alternativeFood: SuggestedFood): AlternativeFood {
        val foodId = FoodId(alternativeFood.foodId)
        val selectedMeasureName = alternativeFood.measureName
        val measures = getMeasureWeights(foodId, alternativeFood.foodName)
        return AlternativeFood(
            foodId,
            FoodNameId(alternativeFood.foodNameId),
            alternativeFood.foodName,
            measures.firstOrNull { it.name == selectedMeasureName }
                ?: measures.getOrNull(0)
                ?: MeasurementType(alternativeFood.measureName, 0, 0.0),
            parsedItems.firstOrNull { it.value == alternativeFood.quantity } ?: parsedItems[3],
            measures
        )
    }

    /**
     * Returns the food's measures, preferring stored weights; only when none are stored is food
     * info requested by id and name.
     */
    private suspend fun getMeasureWeights(
        foodId: FoodId,
        foodName: String
    ) =
        repository.fetchFoodMeasureWeights(foodId.id)
            .takeIf { it.isNotEmpty() }
            ?.map { check ->
                MeasurementType(
                    check.measureName,
                    check.rowId,
                    check.measureWeight
                )
            }
            ?: repository.fetchFoodInfo(
                foodId.id,
                foodName
            ).let { foodInfoResult ->
                if (foodInfoResult.isSuccessful && !foodInfoResult.body()?.foodMeasures.isNullOrEmpty()) {
                    // The remote measures are used only for a successful response with a non-empty
                    // measure list; any other outcome yields an empty list rather than an error.
                    foodInfoResult.body()?.foodMeasures?.map { foodMeasureData ->
                        MeasurementType(
                            foodMeasureData.measureName, foodMeasureData.measureId,
                            foodMeasureData.measureWeight.toDouble()
                        )
                    } ?: emptyList()
                } else emptyList()
            }


    /**
     * Builds an alternative for a food picked by the user, already marked selected, with the first
     * known measure (or a blank placeholder) and the default quantity at index 3.
     */
    suspend fun createAlternativeFoodFrom(
        foodId: FoodId,
        foodNameId: FoodNameId,
        foodName: String
    ): AlternativeFood {
        val measures = getMeasureWeights(foodId, foodName)
        return AlternativeFood(
            foodId,
            foodNameId,
            foodName,
            measures.firstOrNull() ?: MeasurementType("", 0, 0.0),
            parsedItems[3],
            measures,
            selected = true
        )
    }

    /**
     * Loads every meal; the logged duration covers only the clearAllImages call between the two
     * timestamps, not the fetch or the mapping.
     */
    suspend fun getReviews(snapMethod: SnapMethod): ReviewableLogs {
        val data = repository.fetchAllMeals()
        val t1 = System.currentTimeMillis()
        repository.clearAllImages()
        val t2 = System.currentTimeMillis()
        IxtevoLogger.d("ReviewDataUseCase", "syncFoodsToLocalDb took ${t2 - t1} ms")
        return convertToUiModel(data, snapMethod)
    }

    /**
     * Same flow for one meal found by its uuid.
     */
    suspend fun getReviews(uuid: String, snapMethod: SnapMethod): ReviewableLogs {
        val data = repository.getMealByUuid(uuid)
        repository.clearAllImages()
        return convertToUiModel(data, snapMethod)
    }

    /**
     * Same flow for the meal of one meal type on a given date; note the repository call takes the
     * meal type before the date.
     */
    suspend fun getReviews(
        date: String,
        mealTypeChar: String,
        snapMethod: SnapMethod
    ): ReviewableLogs {
        val data = repository.fetchMealByDate(mealTypeChar, date)
        repository.clearAllImages()
        return convertToUiModel(data, snapMethod)
    }

    /**
     * Same flow for the response belonging to a single image id.
     */
    suspend fun getReviews(imageId: Long, snapMethod: SnapMethod): ReviewableLogs {
        val response = repository.getImageById(imageId)
        repository.clearAllImages()
        return convertToUiModel(response, snapMethod)
    }

    /**
     * Clears the repository's pending queue; the quantity list built at construction is not
     * rebuilt here.
     */
    fun clearCache() {
        repository.clearPendingQueue()
    }

    /**
     * Messages for the review screen's snackbar that arise in the data layer. This use case loads
     * and maps reviews only and reports its failures by throwing, so it raises none: the flow
     * completes at once, and the screen's own messages come from the view model.
     */
    fun observeMessages(): Flow<String> = emptyFlow()

    companion object
}
