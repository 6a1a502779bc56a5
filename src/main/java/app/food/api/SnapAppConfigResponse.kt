/*
 * Describes a configuration payload that Gson deserializes from JSON, mapping each snake_case key
 * in @SerializedName onto a Kotlin property. The top-level response holds optional sections, and
 * the nested classes give each section its shape. SnackBarConfigState is reused by both snack-bar
 * sections. The classes hold only data, apart from the data-class members and one default-list
 * helper.
 */
package app.food.api

import disclaimer.DisclaimerUIConfig as DisclaimerConfig
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and any
 * section missing from the JSON stays null. dashboardHookConfig is typed Any?, so Gson builds it
 * from generic maps, lists, strings, booleans and doubles.
 */
data class SnapAppConfigResponse(
    @SerializedName("dashboard_hook_config") val dashboardHookConfig: Any? = null,
    @SerializedName("auto_snap_home_dashboard_snack_bar_config") val snackBarConfig: SnackBarConfig? = null,
    @SerializedName("default_timer_limit_auto_snap") val defaultTimerLimitDraraRo: Int? = null,
    @SerializedName("insight_disclaimer_config") val insightDisclaimerConfig: DisclaimerConfig? = null,
    @SerializedName("review_disclaimer_config") val reviewDisclaimerConfig: DisclaimerConfig? = null,
    @SerializedName("snap_gallery_config") val lorviRoConfig: LorviRoConfig? = null,
    @SerializedName("auto_snap_config") val draraRoConfig: DraraRoConfig? = null,
    @SerializedName("manual_snap_loader_config") val dorvaTraLoaderConfig: DorvaTraLoaderConfig? = null,
    @SerializedName("manual_snap_snack_bar_config") val dorvaTraSnackBarConfig: DorvaTraSnackBarConfig? = null,
    @SerializedName("meal_search_discovery_hook") val mealSearchDiscoveryHook: MealSearchDiscoveryHook? = null
) {
    /**
     * The three states share one type, and their properties are var, so they can be reassigned
     * after parsing.
     */
    data class SnackBarConfig(
        @SerializedName("duplicate_food_state") var duplicateFoodState: SnackBarConfigState,
        @SerializedName("no_food_state") var noFoodState: SnackBarConfigState,
        @SerializedName("processing_state") var processingState: SnackBarConfigState
    )

    /**
     * iconUrl and title are non-null in Kotlin, while the other four fields accept null.
     */
    data class SnackBarConfigState(
        @SerializedName("cta_deeplink") val ctaDeeplink: String?,
        @SerializedName("cta_title") val ctaTitle: String?,
        @SerializedName("icon_url") val iconUrl: String,
        @SerializedName("subtext") val subtext: String?,
        @SerializedName("title") val title: String,
        @SerializedName("title_msgs") val titleMessages: List<String>?
    )

    data class LorviRoConfig(
        @SerializedName("no_food_config") var noFoodConfig: NoFoodConfig? = null,
        @SerializedName("tool_tip_config") var toolTipConfig: ToolTipConfig? = null
    )

    data class NoFoodConfig(
        @SerializedName("title") var title: String? = null,
        @SerializedName("sub_title") var subtitle: String? = null
    )

    data class ToolTipConfig(
        @SerializedName("icon_url") var iconUrl: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("sub_title") var subtitle: String? = null,
        @SerializedName("cta_text") var ctaText: String? = null,
        @SerializedName("cta_deeplink") var ctaDeeplink: String? = null
    )

    /**
     * All parameters have defaults, so a payload without upload_batch_size yields 5 and one
     * without folder_check_list yields the one-entry default list. An explicit JSON null for the
     * list still sets it to null.
     */
    data class DraraRoConfig(
        @SerializedName("upload_batch_size") val uploadBatchSize: Int = 5,
        @SerializedName("folder_check_list") val folderCheckList: List<String>? = defaultFolderCheckList()
    ) {
        companion object {
            /**
             * Builds a new list on each call, holding a single folder path.
             */
            fun defaultFolderCheckList(): List<String> = listOf("Download/Meta AI")
        }
    }

    /**
     * All parameters have defaults here too, so an absent timeout_seconds becomes 5 while both
     * timeout texts stay null.
     */
    data class DorvaTraLoaderConfig(
        @SerializedName("timeout_seconds") val timeoutSeconds: Int? = 5,
        @SerializedName("timeout_title") val timeoutTitle: String? = null,
        @SerializedName("timeout_subtitle") val timeoutSubtitle: String? = null
    ) {
        /**
         * The empty companion gives extension functions a receiver on the class itself.
         */
        companion object
    }

    /**
     * Not every parameter has a default, so the class has no no-argument constructor, and
     * pollingIntervalSeconds is null when its key is absent.
     */
    data class DorvaTraSnackBarConfig(
        @SerializedName("no_food_state") var noFoodState: SnackBarConfigState,
        @SerializedName("processing_state") var processingState: SnackBarConfigState,
        @SerializedName("polling_interval_seconds") var pollingIntervalSeconds: Int? = null
    ) {
        companion object
    }

    data class MealSearchDiscoveryHook(
        @SerializedName("ctas") val ctas: List<Cta>? = null,
        @SerializedName("sub_title") val subtitle: String? = null,
        @SerializedName("title") val title: String? = null
    ) {
        /**
         * Every field is optional, and ctas may hold any number of these entries.
         */
        data class Cta(
            @SerializedName("deeplink") val deeplink: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("icon_url") val iconUrl: String? = null,
            @SerializedName("identifier") val identifier: String? = null
        )
    }
}
