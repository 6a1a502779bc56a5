/*
 * Holds the configuration for a nutrition tracker card, which Gson fills from JSON by matching
 * each snake_case key to a property through @SerializedName. Every property is nullable, so
 * callers must handle absent values.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class NutritionTrackerConfig(
    @SerializedName("card_title")
    val cardTitle: String?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("theme")
    val theme: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("hooks")
    val hooks: Hooks?,
    @SerializedName("track_deeplink")
    val trackDeeplink: String?,
    @SerializedName("snap_info")
    val snapInfo: SnapInfo?,
    @SerializedName("button_stack")
    val buttonStack: List<ButtonStackItem>?
) {

    /**
     * Groups three optional GrowthBannerConfig banners that the food card can show.
     */
    data class Hooks(
        @SerializedName("food_card_hook")
        val foodCardHook: GrowthBannerConfig?,
        @SerializedName("food_card_inner_hook")
        val foodCardInnerHook: GrowthBannerConfig?,
        @SerializedName("food_card_learn_more")
        val foodCardLearnMore: GrowthBannerConfig?
    )
}
