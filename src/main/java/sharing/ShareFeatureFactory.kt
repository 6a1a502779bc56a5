/*
 * Turns logged food, step and workout figures into ShareFeature models built from localized string
 * resources, with colors, icons and counter labels carried as resource ids. Each builder starts
 * from an empty ShareFeature and fills in a title that greets the profile's first name and a
 * subtitle naming the category. It then attaches an extras object for that type: FoodCal with four
 * macro-nutrient triples for the two food builders, or BurntCal with two value/label pairs for
 * steps and workouts. The factory keeps no state beyond the context and the first name, so its
 * builders can be called in any order.
 */
package sharing

import android.content.Context
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.models.meal.NutrientDetails
import com.obvivio.basic.referral.shareability.data.BurntCal
import com.obvivio.basic.referral.shareability.data.CalTriple
import com.obvivio.basic.referral.shareability.data.FoodCal
import com.obvivio.basic.referral.shareability.data.InfoPair
import com.obvivio.basic.referral.shareability.data.ShareFeature
import com.obvivio.basic.utils.FoodLogUtils

class ShareFeatureFactory(context: Context) {

    private val context: Context = context
    /**
     * Read once when the factory is constructed, so a later change to the profile name only shows
     * up in a factory created after that change.
     */
    private val firstName = ObvivioApp.getInstance().profile.firstName

    /**
     * Build the share model for food nutrition details
     */
    fun buildNutrientShare(
        nutrientDetails: NutrientDetails, foodCalories: String, measuresInfo: String?,
        foodName: String
    ): ShareFeature {
        // This variant takes nutrient details that are already computed, so it needs no FoodItem
        // or measure, unlike buildFoodShare.
        val result = ShareFeature()
        result.title = context.getString(
            R.string.shareTitle,
            firstName
        )
        result.subtitle =
            context.getString(R.string.shareSubtitle, context.getString(R.string.food))
        // Passes an empty string where buildFoodShare passes the measure name. It also passes the
        // untrimmed foodName, while extras.label below uses the trimmed one: " Rice " keeps its
        // spaces in the description but becomes "Rice" in the label.
        result.description =
            context.getString(R.string.foodDescription, measuresInfo, "", foodName, foodCalories)
        // The action label repeats the description text word for word.
        result.actionLabel = result.description
        // No image link is set here, because this builder receives no FoodItem that could supply
        // foodImageUrl.
        result.link = null
        // position receives a color resource id, not an index; each builder stores its category's
        // color here.
        result.position = R.color.foodShare

        val extras = FoodCal()
        extras.label = foodName.trim()
        // Slots are filled out of statement order: carbs go to primary, protein to secondary, fat
        // to tertiary and fibre to quaternary. Each slot holds the nutrient's toString() text
        // inside the gramsValue format, together with its icon and its color from NutrientDetails.
        extras.secondaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue,
                nutrientDetails.proteinInGrams.toString()
            ),
            R.drawable.protein, nutrientDetails.proteinColor
        )
        extras.primaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue,
                nutrientDetails.carbsInGrams.toString()
            ),
            R.drawable.carbs, nutrientDetails.carbsColor
        )
        extras.quaternaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue, nutrientDetails.fibreInGrams.toString()
            ),
            R.drawable.fibre, nutrientDetails.fibreColor
        )
        extras.tertiaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue, nutrientDetails.fatInGrams.toString()
            ),
            R.drawable.fat, nutrientDetails.fatColor
        )
        // The same fixed key is set by buildFoodShare, so both food shares carry the same
        // shareText.
        result.shareText =
            "food_pfcf_v2"
        // shareCount holds a string resource id, not a count.
        result.shareCount = R.string.foodShare
        result.extras = extras
        return result
    }

    /**
     * Build the share model for Food item details
     */
    fun buildFoodShare(
        foodItem: FoodItem, foodCalories: String,
        measure: Double, quantityString: String, measureName: String
    ): ShareFeature {
        // Nutrients are derived from the item for the given measure, so the grams shown follow the
        // chosen measure.
        val nutrientDetails: NutrientDetails = FoodLogUtils.getNutrientDetailsDataFromFoodItem(
            foodItem,
            measure,
            context
        )
        // Trimmed once and used for both the description and the label, whereas buildNutrientShare
        // trims only the label.
        val foodName = foodItem.foodName.trim()
        val result = ShareFeature()
        result.title = context.getString(
            R.string.shareTitle,
            firstName
        )
        result.subtitle =
            context.getString(R.string.shareSubtitle, context.getString(R.string.food))
        result.description = context.getString(
            R.string.foodDescription,
            quantityString,
            measureName,
            foodName, foodCalories
        )
        result.actionLabel = result.description
        // Unlike buildNutrientShare, the link is the food's image URL.
        result.link = foodItem.foodImageUrl
        result.position = R.color.foodShare

        val extras = FoodCal()
        extras.label = foodName
        extras.secondaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue,
                nutrientDetails.proteinInGrams.toString()
            ),
            R.drawable.protein, nutrientDetails.proteinColor
        )
        extras.primaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue,
                nutrientDetails.carbsInGrams.toString()
            ),
            R.drawable.carbs, nutrientDetails.carbsColor
        )
        extras.quaternaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue, nutrientDetails.fibreInGrams.toString()
            ),
            R.drawable.fibre, nutrientDetails.fibreColor
        )
        extras.tertiaryTriple = CalTriple(
            context.getString(
                R.string.gramsValue, nutrientDetails.fatInGrams.toString()
            ),
            R.drawable.fat, nutrientDetails.fatColor
        )
        result.shareText =
            "food_pfcf_v2"
        result.shareCount = R.string.foodShare
        result.extras = extras
        return result

    }

    /**
     * calBurnt appears three times: in the description, in the action label after the first name,
     * and as the value of the second pair. Steps appear only in the first pair.
     */
    fun buildStepsShare(steps: String, calBurnt: String): ShareFeature {
        val result = ShareFeature()
        result.title = context.getString(
            R.string.shareTitle,
            firstName
        )
        result.subtitle =
            context.getString(R.string.shareSubtitle, context.getString(R.string.steps))
        result.position = R.color.stepsShare
        // rank carries the category icon drawable; the food builders leave it unset.
        result.rank = R.drawable.steps
        result.description = context.getString(R.string.caloriesBurntDescription, calBurnt)
        result.actionLabel = context.getString(R.string.caloriesBurntAction, firstName, calBurnt)
        val extras = BurntCal()
        extras.firstPair = InfoPair(steps, context.getString(R.string.steps))
        extras.secondPair = InfoPair(calBurnt, context.getString(R.string.caloriesBurnt))
        result.extras = extras
        result.shareText =
            "steps_info_v2"
        result.shareCount = R.string.stepsShare
        return result
    }

    /**
     * Same layout as buildStepsShare, differing only in subtitle, color, icon, the first pair's
     * label, share key and counter. For example, ("5", "200") gives the pairs 5 with the exercises
     * label and 200 with the calories-burnt label.
     */
    fun buildWorkoutShare(numOfExercises: String, calBurnt: String): ShareFeature {
        val result = ShareFeature()
        result.title = context.getString(
            R.string.shareTitle,
            firstName
        )
        result.subtitle =
            context.getString(R.string.shareSubtitle, context.getString(R.string.workout))
        result.position = R.color.workoutShare
        result.description = context.getString(R.string.caloriesBurntDescription, calBurnt)
        result.actionLabel =
            context.getString(R.string.caloriesBurntAction, firstName, calBurnt)
        result.rank = R.drawable.workout

        val extras = BurntCal()
        extras.firstPair = InfoPair(numOfExercises, context.getString(R.string.exercises))
        extras.secondPair = InfoPair(calBurnt, context.getString(R.string.caloriesBurnt))

        result.extras = extras
        result.shareText =
            "workout_info_v2"
        result.shareCount = R.string.workoutShare
        return result
    }

}
