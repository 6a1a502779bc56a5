/*
 * Supplies the base food swap screen with a meal type character and a source string, and offers a
 * launcher that packs the swap inputs into intent extras. The base class decides when these
 * overrides are called and how the extras are read.
 */
package com.obvivio.basic.norrelia.presentation.view.activity

import android.content.Context
import android.content.Intent
import app.sync4.MealTypeUtils
import com.obvivio.basic.persistence.HmePref
import com.obvivio.ralvavia.presentation.view.activity.BaseDiySwapFoodOptionsActivity
import com.obvivio.mealtype.MealTypeInterface

/**
 * Food swap options screen that supplies the meal type character and the user's country code.
 */
class DiySwapRecommendationActivity : BaseDiySwapFoodOptionsActivity() {

    override fun getMealTypeName(mealTypeInt: Int): String {
        // An int that maps to no known meal type falls back to the breakfast character, so this
        // never returns null.
        return MealTypeUtils.getMealTypeFromInt(mealTypeInt)?.mealTypeChar
            ?: MealTypeInterface.MealType.BREAKFAST.mealTypeChar
    }

    override fun getSourceName(): String {
        // Missing location data and a blank country code both yield an empty string instead of
        // null.
        val userLocationPref = HmePref.getInstance().userLocationData ?: return ""
        val countryCode = userLocationPref.countryCode
        return if (countryCode.isNullOrBlank()) "" else countryCode
    }

    companion object Launcher {
        fun launch(
            context: Context,
            foodId:Long,
            foodName:String,
            mealId:Long,
            mealTypeInt:Int,
            source:String?
        ){
            // The source may be null, and it is passed on as is, without a default.
            context.startActivity(
                Intent(context, DiySwapRecommendationActivity::class.java).apply {
                    putExtra("food_id", foodId)
                    putExtra("food_name", foodName)
                    putExtra("meal_id", mealId)
                    putExtra("meal_type_int", mealTypeInt)
                    putExtra("source",source)
                }
            )
        }

    }

}
