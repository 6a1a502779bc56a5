package app.dashboard.model3

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so a payload missing any key still yields a config; callers must handle
 * each absent value, including an absent or empty button stack.
 */
data class NutritionTrackerConfig(
    @c("card_title")
    val cardTitle: String?,
    @c("display_name")
    val displayName: String?,
    @c("icon")
    val icon: String?,
    @c("theme")
    val theme: String?,
    @c("type")
    val type: String?,
    @c("hooks")
    val hooks: Hooks?,
    @c("track_deeplink")
    val trackDeeplink: String?,
    @c("snap_info")
    val snapInfo: SnapInfo?,
    @c("button_stack")
    val buttonStack: List<ButtonStackItem>?
) {

    /**
     * Each hook is optional on its own; a null hook leaves that banner slot without a config.
     */
    data class Hooks(
        @c("food_card_hook")
        val foodCardHook: GrowthBannerConfig?,
        @c("food_card_inner_hook")
        val foodCardInnerHook: GrowthBannerConfig?,
        @c("food_card_learn_more")
        val foodCardLearnMore: GrowthBannerConfig?
    )
}
