/*
 * Gson maps the snake_case JSON keys onto these fields and leaves any absent key as null.
 */
package bottomnav.model

import com.google.gson.annotations.SerializedName

data class BottomNavConfigApiResponse(
    @SerializedName("more_action") val moreAction: BottomNavItemDto?,
    @SerializedName("onboarding_info") val onBoardingInfo: BottomNavItemDto?,
    @SerializedName("navigation_tabs") val navigationTabs: List<BottomNavItemDto>?,
)
