package com.obvivio.new_gen.growth.ui

/**
 * Size of the dashboard's growth top banner: the large one (the "next_gen_dashboard_large_banner"
 * web stories) or the medium one.
 */
enum class GrowthBannerType {
    LARGE_GROWTH_TOP_BANNER,
    MEDIUM_GROWTH_TOP_BANNER,
}
