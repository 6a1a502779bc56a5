/*
 * Gson maps JSON settings onto these immutable data classes, each property bound to its JSON key
 * by a field-targeted SerializedName. The top-level model nests a PlanInfo and a RemindersInfo.
 * RemindersInfo holds a StartOfFast and an EndOfFast, which have the same shape and each carry a
 * list of Options. Every property is nullable, so callers must null-check each level before
 * reading.
 */
package fasting

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson uses it,
 * so a missing "plan_info" key leaves an empty PlanInfo(). An explicit JSON null still sets null.
 */
data class IFSettingsModel(

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("header")
    val header: String? = null,

    @field:SerializedName("is_active")
    val isActive: Boolean? = null,

    @field:SerializedName("plan_info")
    val planInfo: PlanInfo? = PlanInfo(),

    @field:SerializedName("fasting_starts_at")
    val fastingStartsAt : Int?=null,

    @field:SerializedName("fasting_ends_at")
    val fastingEndsAt : Int?=null,

    @field:SerializedName("reminders_info")
    val remindersInfo: RemindersInfo? = null

) {

    /**
     * One choosable entry. Its String id has the same type as selectedOptionId in StartOfFast and
     * EndOfFast.
     */
    data class Options(

        @field:SerializedName("id")
        val id: String? = null,

        @field:SerializedName("text")
        val text: String? = null,

        @field:SerializedName("value")
        val value: Int? = null

    )

    /**
     * Has the same fields and keys as EndOfFast, so a change to one JSON shape likely needs the
     * same change in the other.
     */
    data class StartOfFast(

        @field:SerializedName("type")
        val type: String? = null,

        @field:SerializedName("options")
        val options: List<Options>? = null,

        @field:SerializedName("notification_message")
        val notificationMessage: String? = null,

        @field:SerializedName("notification_title")
        val notificationTitle: String? = null,

        @field:SerializedName("notification_deeplink")
        val notificationDeeplink: String? = null,

        @field:SerializedName("time_picker_header")
        val timePickerHeader: String? = null,

        @field:SerializedName("selected_option_id")
        val selectedOptionId: String? = null

    )

    data class EndOfFast(

        @field:SerializedName("type")
        val type: String? = null,

        @field:SerializedName("options")
        val options: List<Options>? = null,

        @field:SerializedName("notification_message")
        val notificationMessage: String? = null,

        @field:SerializedName("notification_title")
        val notificationTitle: String? = null,

        @field:SerializedName("notification_deeplink")
        val notificationDeeplink: String? = null,

        @field:SerializedName("time_picker_header")
        val timePickerHeader: String? = null,

        @field:SerializedName("selected_option_id")
        val selectedOptionId: String? = null
    )

    /**
     * Its remindersInfo is read from "plan_info.reminders_info", separate from the top-level
     * "reminders_info" key.
     */
    data class PlanInfo(

        @field:SerializedName("plan_schedule")
        val planSchedule: String? = null,

        @field:SerializedName("theme_color")
        val themeColor: String? = null,

        @field:SerializedName("display_name")
        val displayName: String? = null,

        @field:SerializedName("description")
        val description: String? = null,

        @field:SerializedName("fasting_hours")
        val fastingHours: Int? = null,

        @field:SerializedName("eating_hours")
        val eatingHours: Int? = null,

        @field:SerializedName("reminders_info")
        val remindersInfo: RemindersInfo? = null
    )

    /**
     * The nested objects default to empty instances, but the isEnabled flag defaults to null.
     */
    data class RemindersInfo(

        @field:SerializedName("is_enabled")
        val isEnabled: Boolean? = null,

        @field:SerializedName("start_of_fast")
        val startOfFast: StartOfFast? = StartOfFast(),

        @field:SerializedName("end_of_fast")
        val endOfFast: EndOfFast? = EndOfFast()

    )
}
