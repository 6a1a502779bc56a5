/*
 * Converts between custom meal foods (FoodDetails) and diary food log entries, builds a bundle and
 * an image for a food, and checks custom food creation limits against the database and app config.
 * toFoodItem is shared by the log entry and bundle paths. The @WorkerThread methods query the
 * custom food database and must run off the main thread, and the limit is reread from
 * AppConfigPreference on each access.
 */
package app.renretra

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.WorkerThread
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.database.CustomFoodDatabase
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.foodsearch.FoodSearchUtils
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.utils.UIUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodMeasureWeight
import com.obvivio.mealtype.MealTypeInterface
import io.reactivex.Single
import kotlin.math.roundToInt
import meals.CustomMealPreferences
import com.obvivio.base.interfaces.BitmapLoadCallback as ImageLoadCallback
import java.util.Calendar

object MyMealsUtils {

    /**
     * Energy prefers the quantity-scaled total calories and falls back to foodCalories when that
     * total is zero or negative; for example, a total of 0.0 with foodCalories of 120.0 gives
     * energy 120.0. The measure row id is narrowed to Int here and widened back in toFoodLogEntry.
     */
    @JvmStatic
    fun toFoodDetails(foodLogEntry: FoodLogEntry): FoodDetails {
        val foodDetails = FoodDetails()
        foodDetails.foodName = foodLogEntry.foodItem.foodName
        foodDetails.foodId = foodLogEntry.foodItem.foodId
        foodDetails.foodNameId = foodLogEntry.foodItem.id
        foodDetails.quantity = foodLogEntry.quantity
        foodDetails.carbs = foodLogEntry.foodItem.carbs
        foodDetails.energy = foodLogEntry.foodItem.totalCaloriesForQuantity
        if (foodDetails.energy <= 0.0) {
            foodDetails.energy = foodLogEntry.foodItem.foodCalories
        }
        foodDetails.fats = foodLogEntry.foodItem.fats
        foodDetails.fibre = foodLogEntry.foodItem.fibre
        foodDetails.protein = foodLogEntry.foodItem.proteins
        foodDetails.measureId = foodLogEntry.foodMeasureWeight.rowId.toInt()
        foodDetails.measureName = foodLogEntry.foodMeasureWeight.measureName
        foodDetails.measureWeight = foodLogEntry.foodMeasureWeight.measureWeight
        foodDetails.measureRank = foodLogEntry.foodMeasureWeight.measureRank
        foodDetails.localId = foodLogEntry.logId
        return foodDetails
    }

    /**
     * Maps each food of the meal in order; a meal with no foods yields an empty list.
     */
    @JvmStatic
    fun toFoodLogEntries(
            meal: MealListModel,
            mealType: MealTypeInterface.MealType,
            trackDate: Calendar
    ): List<FoodLogEntry> {
        return meal.foods.map { foodDetails ->
            toFoodLogEntry(
                foodDetails,
                mealType,
                trackDate
            )
        }
    }

    /**
     * Flattens all meals into one list in meal order, with every entry sharing the same meal type
     * and diary date.
     */
    @JvmStatic
    fun toFoodLogEntriesForMeals(
        meals: List<MealListModel>,
        mealType: MealTypeInterface.MealType,
        trackDate: Calendar
    ): List<FoodLogEntry> {
        val data = mutableListOf<FoodLogEntry>()
        meals.forEach { mealListModel: MealListModel ->
            data.addAll(
                toFoodLogEntries(
                    mealListModel,
                    mealType,
                    trackDate
                )
            )
        }
        return data
    }

    /**
     * Each entry is tagged as a custom meal log, with the meal type stored as its ordinal and the
     * date formatted in the storage date format.
     */
    @JvmStatic
    fun toFoodLogEntry(
            foodDetails: FoodDetails,
            mealType: MealTypeInterface.MealType,
            trackDate: Calendar
    ): FoodLogEntry {
        val foodItem = toFoodItem(foodDetails)
        val foodMeasureWeight = FoodMeasureWeight()
        foodMeasureWeight.foodId = foodDetails.foodId
        foodMeasureWeight.measureName = foodDetails.measureName
        foodMeasureWeight.measureWeight = foodDetails.measureWeight
        foodMeasureWeight.measureRank = foodDetails.measureRank
        foodMeasureWeight.rowId = foodDetails.measureId.toLong()
        return FoodLogEntry().apply {
            this.foodItem = foodItem
            this.loggingSource = FoodLoggingSource.CUSTOM_MEAL
            this.foodMeasureWeight = foodMeasureWeight
            this.mealType = mealType.ordinal
            quantity = foodDetails.quantity
            diaryDate = ObvivioUtils.getStorageDateFormat().format(trackDate.time)
            // Total quantity is measure weight times quantity, rounded to the nearest integer; for
            // example, 33.3 per measure times 2 gives 66.6, stored as 67.
            totalQuantity =
                (foodMeasureWeight.measureWeight * quantity).roundToInt()
            this.foodItem.foodCalories = foodDetails.energy
            this.foodItem.totalCaloriesForQuantity = foodDetails.energy
        }
    }

    @WorkerThread
    private fun countCustomFoods(): Int {
        return CustomFoodDatabase.getInstance().getCustomFoodDao().countAll()
    }

    /**
     * Creation is allowed when no limit applies to the profile, or when no positive limit is
     * configured (elvis binds tighter than ||, so a null limit makes the result true). Otherwise
     * the stored count must be below the limit: a limit of 5 allows creation with 4 stored foods
     * but not with 5.
     */
    @WorkerThread
    fun isWithinCreateLimit(profile: Profile): Boolean {
        val isLimited = isLimitApplicable(profile)
        // The log string runs the count query too, so each call counts twice.
        IxtevoLogger.d(
            "MyMealsUtils", ("isLimited: " + isLimited + " count: "
                    + countCustomFoods() + " limit: " + freeUserCreateLimit)
        )
        return !isLimited || freeUserCreateLimit
            ?.let { limit: Int -> countCustomFoods() < limit } ?: true
    }

    /**
     * The meal type is always set to BREAKFAST here, and the quantity is stored as text.
     */
    fun createFoodBundle(foodDetails: FoodDetails): Bundle {
        val foodItem = toFoodItem(foodDetails)

        val args = Bundle()
        args.putString("source", "custom_meal")
        args.putParcelable("food_item", foodItem)
        args.putLong("food_id", foodItem.foodId)
        args.putLong("food_name_id", foodItem.id)
        args.putString("arg_food_name", foodItem.foodName)
        args.putString("key_measure", foodDetails.measureName)
        args.putString("key_quantity", foodDetails.quantity.toString())
        args.putLong("food_log_id", foodDetails.localId)
        args.putInt("mealtype", MealTypeInterface.MealType.BREAKFAST.ordinal)
        return args
    }

    fun toFoodItem(foodDetails: FoodDetails): FoodItem {
        val foodItem = FoodItem()
        foodItem.id = foodDetails.foodNameId
        foodItem.foodId = foodDetails.foodId
        foodItem.foodName = foodDetails.foodName
        foodItem.foodCalories = foodDetails.energy
        foodItem.totalCaloriesForQuantity = foodDetails.energy
        foodItem.proteins = foodDetails.protein
        foodItem.fats = foodDetails.fats
        foodItem.carbs = foodDetails.carbs
        foodItem.fibre = foodDetails.fibre
        return foodItem
    }

    /**
     * Returns the configured limit only when it is positive; a missing config, or a value of zero
     * or below, gives null, which isWithinCreateLimit treats as no limit.
     */
    val freeUserCreateLimit: Int?
        get() {
            val appConfigData = AppConfigPreference.getInstance().appConfigData2
            // Inside apply, freeUserCreateLimit resolves to the config's own field because the
            // lambda receiver is searched before the enclosing object, so the getter does not call
            // itself.
            appConfigData?.customMealConfig?.apply {
                if (freeUserCreateLimit > 0) {
                    return freeUserCreateLimit
                }
            }
            return null
        }

    /**
     * A limit applies to unpaid profiles and to profiles whose isOtmOtcUser is true, even when
     * they are paid.
     */
    fun isLimitApplicable(profile: Profile): Boolean {
        return !profile.isPaidUser || profile.isOtmOtcUser
    }

    @WorkerThread
    fun hasMealNamed(mealName: String): Boolean {
        return CustomFoodDatabase
            .getInstance().getCustomFoodDao().countByName(mealName) > 0
    }

    fun loadMealImage(
        context: Context, imageView: ImageView,
        imageUrl: String, name: String
    ) {
        // Missing resources give a size of 0. The placeholder width is the size divided by 2.5 and
        // truncated, so 100 px gives 40 px.
        val imgSize = context.resources?.getDimensionPixelSize(R.dimen.mealImageSize) ?: 0
        val width = (imgSize / 2.5).toInt()
        val placeholder = UIUtils.getRectTextDrawable(
            name,
            context.resources?.getDimensionPixelSize(R.dimen.mealImageTextSize) ?: 0,
            imgSize,
            width
        )
        // On failure the ImageView shows the drawable that the callback supplies, and on success
        // it shows the loaded bitmap.
        ImageLoader2.getBitmapAsync(context, imageUrl,
                placeholder, object : ImageLoadCallback {
                    override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
                        imageView.setImageDrawable(errorDrawable)
                    }

                    override fun onBitmapLoaded(imageUri: String?, loadedImage: Bitmap?) {
                        imageView.setImageBitmap(loadedImage)
                    }
                })
    }

    /**
     * Only updates preferences: it marks onboarding as done and turns the pulse highlight off.
     */
    fun showCustomMealDialog(context: Context) {
        val mealPrefs = CustomMealPreferences(context)
        mealPrefs.markOnBoardingDone()
        mealPrefs.setPulseHighlightVisible(false)
    }

    /**
     * Emits true when the food's name id is found, by negating isNotInDatabase. The check runs on
     * RxJava's io scheduler and the result arrives on the Android main thread.
     */
    fun observeFoodValid(foodDetails: FoodDetails): Single<Boolean> {
        return Single.fromCallable {
            !FoodSearchUtils.isNotInDatabase(foodDetails.foodNameId)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
