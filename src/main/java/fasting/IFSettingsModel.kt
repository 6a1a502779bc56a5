package fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable with a default, so a partial JSON object still maps, with absent keys
 * left at these values.
 */
data class IFSettingsModel(

    @field:c("id")
    val id: Int? = null,

    @field:c("title")
    val title: String? = null,

    @field:c("header")
    val header: String? = null,

    @field:c("is_active")
    val isActive: Boolean? = null,

    @field:c("plan_info")
    val planInfo: PlanInfo? = PlanInfo(),

    @field:c("fasting_starts_at")
    val fastingStartsAt : Int?=null,

    @field:c("fasting_ends_at")
    val fastingEndsAt : Int?=null,

    @field:c("reminders_info")
    val remindersInfo: RemindersInfo? = null

) {

    data class Options(

        @field:c("id")
        val id: String? = null,

        @field:c("text")
        val text: String? = null,

        @field:c("value")
        val value: Int? = null

    )

    /**
     * StartOfFast and EndOfFast carry the same fields and JSON keys but are distinct types, so
     * neither can be passed where the other is expected.
     */
    data class StartOfFast(

        @field:c("type")
        val type: String? = null,

        @field:c("options")
        val options: List<Options>? = null,

        @field:c("notification_message")
        val notificationMessage: String? = null,

        @field:c("notification_title")
        val notificationTitle: String? = null,

        @field:c("notification_deeplink")
        val notificationDeeplink: String? = null,

        @field:c("time_picker_header")
        val timePickerHeader: String? = null,

        @field:c("selected_option_id")
        val selectedOptionId: String? = null

    )

    data class EndOfFast(

        @field:c("type")
        val type: String? = null,

        @field:c("options")
        val options: List<Options>? = null,

        @field:c("notification_message")
        val notificationMessage: String? = null,

        @field:c("notification_title")
        val notificationTitle: String? = null,

        @field:c("notification_deeplink")
        val notificationDeeplink: String? = null,

        @field:c("time_picker_header")
        val timePickerHeader: String? = null,

        @field:c("selected_option_id")
        val selectedOptionId: String? = null
    )

    /**
     * planInfo defaults to an empty PlanInfo rather than null, so a caller building the model
     * without plan data still gets an object whose fields are all null. Its own remindersInfo is
     * separate from the one on IFSettingsModel, and the two can differ.
     */
    data class PlanInfo(

        @field:c("plan_schedule")
        val planSchedule: String? = null,

        @field:c("theme_color")
        val themeColor: String? = null,

        @field:c("display_name")
        val displayName: String? = null,

        @field:c("description")
        val description: String? = null,

        @field:c("fasting_hours")
        val fastingHours: Int? = null,

        @field:c("eating_hours")
        val eatingHours: Int? = null,

        @field:c("reminders_info")
        val remindersInfo: RemindersInfo? = null
    )

    /**
     * startOfFast and endOfFast default to empty objects instead of null, so reading their fields
     * needs no null check on the container when the model is built in code.
     */
    data class RemindersInfo(

        @field:c("is_enabled")
        val isEnabled: Boolean? = null,

        @field:c("start_of_fast")
        val startOfFast: StartOfFast? = StartOfFast(),

        @field:c("end_of_fast")
        val endOfFast: EndOfFast? = EndOfFast()

    )
}
