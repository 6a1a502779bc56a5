package app.dashboard.model3

import com.google.gson.annotations.SerializedName as c
import goals.model.PathData
import dalvatro.DalvaTroLightResponse.FallbackConfig
import app.growth.banner.GrowthBannerHooksConfig
import app.growth.banner.GrowthStoriesHooksConfig
import app.growth.banner.GrowthTopBanner

data class NextGenDashboardResponseItem(
    /*
     * Additional data bundled along with the section.
     */
    @c("data")
    var extraData: com.google.gson.JsonElement?,

    /*
     * Optional navigation deeplink to redirect
     */
    @c("deeplink")
    var deeplink: String?,

    @c("profile_info")
    var profileInfo: ProfileInfo?,

    /**
     * Represents the User Status Information
     */
    @c("user_state_tag_info")
    var userStatusTag: UserStatusTag?,

    /**
     * Title of the section, if applicable
     */
    @c("section_title")
    var sectionTitle: String?,

    /**
     * Tabs to be displayed.
     */
    @c("tabs")
    var tabs: List<NewGenDashboardTab>?,

    /**
     * List of trackers.
     */
    @c("trackers")
    var trackers: List<TrackerConfig>?,

    /**
     * `true/false` whether the section should be expanded or collapsed
     * by default.
     */
    @c("is_expanded")
    var isDefaultExpanded: Boolean?,


    /**
     * Number of trackers to display if the section is expanded
     */
    @c("tracker_expand_count")
    var trackerExpandCount: Int?,

    /**
     * `true/false` allow track more option.
     */
    @c("track_more_enabled")
    var trackMoreEnabled: Boolean?,

    /**
     * View type of the section.
     */
    @c("view_type")
    var viewType: String,

    /**
     * Represents a Weight Data Object of a User
     */
    @c("weight_data")
    var weightData: WeightData?,


    @c("default_data")
    var fallbackConfig: FallbackConfig?,

    @c("ob_data")
    var onboardingConfig: OnboardingConfig2?,

    @c("growth_banner_hook_data")
    var growthBannerHookData: GrowthBannerHooksConfig?,

    @c("next_gen_dashboard_banner")
    var growthTopBanner: GrowthTopBanner?,

    @c("story_hooks_data")
    var storyHooksData: GrowthStoriesHooksConfig?,

    @c("nourish_card_data")
    var nourishCard: NutritionTrackerConfig?,

    @c("weight_tracker_info")
    var weightTrackerInfo: TrackerConfig?,

    @c("path_data")
    var pathData: PathData?,

    @c("symptom_data")
    var symptomData: SymptomData?,

    @c("medicine_data")
    var medicineData: MedicineData?,

    @c("appointments_data")
    var appointmentsData: AppointmentsData?
)
