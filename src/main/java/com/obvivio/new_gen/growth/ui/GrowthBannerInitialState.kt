package com.obvivio.new_gen.growth.ui

/**
 * How the growth top banner first appears on the dashboard: collapsed, open, or opening with its
 * expand animation (the "open_on_app_launch" config).
 */
enum class GrowthBannerInitialState {
    COLLAPSED,
    EXPANDED,
    EXPAND_WITH_ANIMATION
}
