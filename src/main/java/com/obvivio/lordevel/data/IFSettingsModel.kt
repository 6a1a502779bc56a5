/*
 * Holds fasting-plan settings parsed by Gson, with every JSON key mapped by @SerializedName onto
 * nullable fields. The outer model nests a PlanInfo and a RemindersInfo. RemindersInfo in turn
 * nests one StartOfFast and one EndOfFast, and each of those carries a list of Options. Every
 * field is nullable, so readers must handle both a missing key and an explicit JSON null.
 */
package com.obvivio.lordevel.data

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor. A key
 * absent from the JSON then keeps its default, for example planInfo as an empty PlanInfo, while an
 * explicit null still overwrites it. remindersInfo exists both here, defaulting to null, and
 * inside PlanInfo.
 */
data class IFSettingsModel(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("is_active")
    val isActive: Boolean? = null,
    @SerializedName("plan_info")
    val planInfo: PlanInfo? = PlanInfo(),
    @SerializedName("fasting_starts_at")
    val fastingStartsAt: Int? = null,
    @SerializedName("fasting_ends_at")
    val fastingEndsAt: Int? = null,
    @SerializedName("reminders_info")
    val remindersInfo: RemindersInfo? = null,
) {
    /**
     * Has the same fields and keys as StartOfFast but is a separate type, so one JSON shape can
     * fill either.
     */
    data class EndOfFast(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("options")
        val options: List<Options>? = null,
        @SerializedName("notification_message")
        val notificationMessage: String? = null,
        @SerializedName("notification_title")
        val notificationTitle: String? = null,
        @SerializedName("notification_deeplink")
        val notificationDeeplink: String? = null,
        @SerializedName("time_picker_header")
        val timePickerHeader: String? = null,
        @SerializedName("selected_option_id")
        val selectedOptionId: String? = null,
    )

    /**
     * id is a String, the same type as selectedOptionId in StartOfFast and EndOfFast.
     */
    data class Options(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("value")
        val value: Int? = null,
    )

    /**
     * Every field defaults to null, so an empty PlanInfo carries no data.
     */
    data class PlanInfo(
        @SerializedName("plan_schedule")
        val planSchedule: String? = null,
        @SerializedName("theme_color")
        val themeColor: String? = null,
        @SerializedName("display_name")
        val displayName: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("fasting_hours")
        val fastingHours: Int? = null,
        @SerializedName("eating_hours")
        val eatingHours: Int? = null,
        @SerializedName("reminders_info")
        val remindersInfo: RemindersInfo? = null,
    )

    /**
     * startOfFast and endOfFast default to empty instances rather than null, unlike isEnabled.
     */
    data class RemindersInfo(
        @SerializedName("is_enabled")
        val isEnabled: Boolean? = null,
        @SerializedName("start_of_fast")
        val startOfFast: StartOfFast? = StartOfFast(),
        @SerializedName("end_of_fast")
        val endOfFast: EndOfFast? = EndOfFast(),
    )

    /**
     * Mirrors EndOfFast field for field.
     */
    data class StartOfFast(
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("options")
        val options: List<Options>? = null,
        @SerializedName("notification_message")
        val notificationMessage: String? = null,
        @SerializedName("notification_title")
        val notificationTitle: String? = null,
        @SerializedName("notification_deeplink")
        val notificationDeeplink: String? = null,
        @SerializedName("time_picker_header")
        val timePickerHeader: String? = null,
        @SerializedName("selected_option_id")
        val selectedOptionId: String? = null,
    )
}
