package bottomnav.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so a payload missing any key still maps to an instance.
 */
data class BottomNavConfigApiResponse(
    @c("more_action") val moreAction: BottomNavItemDto?,
    @c("onboarding_info") val onBoardingInfo: BottomNavItemDto?,
    @c("navigation_tabs") val navigationTabs: List<BottomNavItemDto>?,
)
