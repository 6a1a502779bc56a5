package app.dashboard.model3

import com.google.gson.annotations.SerializedName
import goals.model.PathData
import dalvatro.DalvaTroLightResponse.FallbackConfig
import app.growth.banner.GrowthBannerHooksConfig
import app.growth.banner.GrowthStoriesHooksConfig
import app.growth.banner.GrowthTopBanner

data class NextGenDashboardResponseItem(
    /*
     * Additional data bundled along with the section.
     */
    @SerializedName("data")
    var extraData: com.google.gson.JsonElement?,

    /*
     * Optional navigation deeplink to redirect
     */
    @SerializedName("deeplink")
    var deeplink: String?,

    @SerializedName("profile_info")
    var profileInfo: ProfileInfo?,

    /**
     * Represents the User Status Information
     */
    @SerializedName("user_state_tag_info")
    var userStatusTag: UserStatusTag?,

    /**
     * Title of the section, if applicable
     */
    @SerializedName("section_title")
    var sectionTitle: String?,

    /**
     * Tabs to be displayed.
     */
    @SerializedName("tabs")
    var tabs: List<NewGenDashboardTab>?,

    /**
     * List of trackers.
     */
    @SerializedName("trackers")
    var trackers: List<TrackerConfig>?,

    /**
     * `true/false` whether the section should be expanded or collapsed
     * by default.
     */
    @SerializedName("is_expanded")
    var isDefaultExpanded: Boolean?,


    /**
     * Number of trackers to display if the section is expanded
     */
    @SerializedName("tracker_expand_count")
    var trackerExpandCount: Int?,

    /**
     * `true/false` allow track more option.
     */
    @SerializedName("track_more_enabled")
    var trackMoreEnabled: Boolean?,

    /**
     * View type of the section.
     */
    @SerializedName("view_type")
    var viewType: String,

    /**
     * Represents a Weight Data Object of a User
     */
    @SerializedName("weight_data")
    var weightData: WeightData?,


    @SerializedName("default_data")
    var fallbackConfig: FallbackConfig?,

    @SerializedName("ob_data")
    var onboardingConfig: OnboardingConfig2?,

    @SerializedName("growth_banner_hook_data")
    var growthBannerHookData: GrowthBannerHooksConfig?,

    @SerializedName("next_gen_dashboard_banner")
    var growthTopBanner: GrowthTopBanner?,

    @SerializedName("story_hooks_data")
    var storyHooksData: GrowthStoriesHooksConfig?,

    @SerializedName("nourish_card_data")
    var nourishCard: NutritionTrackerConfig?,

    @SerializedName("weight_tracker_info")
    var weightTrackerInfo: TrackerConfig?,

    @SerializedName("path_data")
    var pathData: PathData?,

    @SerializedName("symptom_data")
    var symptomData: SymptomData?,

    @SerializedName("medicine_data")
    var medicineData: MedicineData?,

    @SerializedName("appointments_data")
    var appointmentsData: AppointmentsData?
)
