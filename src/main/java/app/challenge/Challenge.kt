/*
 * Gson model of one challenge as it arrives in JSON. Each property is bound to its JSON key by
 * @SerializedName, not by its Kotlin name. A challenge nests its current State, an optional
 * ExtraInfo and a list of Tip entries. Its completionLogId is the same kind of value that
 * CompletionLogRequest sends back.
 */
package app.challenge

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the keys (title reads "text", icon reads "image_url", duration reads
 * "duration_in_days"). Renaming a property leaves the mapping intact, but editing an annotation
 * string changes which JSON key it reads.
 */
data class Challenge(
    @SerializedName("completed_days")
    val completedDays: Int,
    @SerializedName("duration_in_days")
    val duration: Int,
    @SerializedName("extra_info")
    val extraInfo: ExtraInfo?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("image_url")
    val icon: String?,
    @SerializedName("progress_status")
    val progressStatus: List<Int>?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("completion_log_id")
    val completionLogId: Int?,
    @SerializedName("progress_subtext")
    val progressSubtitle: String?,
    @SerializedName("state")
    val state: State,
    @SerializedName("subtext")
    val subtitle: String?,
    @SerializedName("successful_track_days")
    val successfulTrackDays: Int?,
    @SerializedName("text")
    val title: String?,
    @SerializedName("tips")
    val tips: List<Tip>?,
    @SerializedName("follow_ups")
    val followUps: List<String>,
    @SerializedName("today_track_status")
    val todayTrackStatus: Boolean?,
    @SerializedName("yesterday_track_status")
    val yesterdayTrackStatus: Boolean?,
)
