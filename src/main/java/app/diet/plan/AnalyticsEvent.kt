package app.diet.plan

import com.google.gson.annotations.SerializedName as c

/**
 * Serialized analytics record; foodId, type, category and similar food have no default and must be
 * given.
 */
class AnalyticsEvent(@field:c("food_id") private var foodId: Long,
                     @field:c("shown_at") private var shownAt: Long = 0L,
                     @field:c("clicked_at") private var clickedAt: Long = 0L,
                     @field:c("level") private var level: Int = 0,
                     @field:c("rank") private var rank: Int = 0,
                     @field:c("analytics_type") private var analyticsType: Int,
                     @field:c("category_id") private var categoryId: String,
                     @field:c("similar_food_id") private var similarFoodId: Long)
