/*
 * A Gson-serialised record of one food analytics event, with its JSON keys fixed by the
 * annotations. All fields are private and nothing in the class reads them.
 */
package app.diet.plan

import com.google.gson.annotations.SerializedName

/**
 * shownAt, clickedAt, level and rank default to 0, so callers need to pass only the ids, the type
 * and the category.
 */
class AnalyticsEvent(@field:SerializedName("food_id") private var foodId: Long,
                     @field:SerializedName("shown_at") private var shownAt: Long = 0L,
                     @field:SerializedName("clicked_at") private var clickedAt: Long = 0L,
                     @field:SerializedName("level") private var level: Int = 0,
                     @field:SerializedName("rank") private var rank: Int = 0,
                     @field:SerializedName("analytics_type") private var analyticsType: Int,
                     @field:SerializedName("category_id") private var categoryId: String,
                     @field:SerializedName("similar_food_id") private var similarFoodId: Long)
