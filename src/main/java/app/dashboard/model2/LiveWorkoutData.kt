/*
 * Gson model that holds the all_sessions and current_session keys; a key missing from the JSON
 * leaves its property null.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName

data class LiveWorkoutData(
    @SerializedName("all_sessions") val allSessions: AllSessions? = null,
    @SerializedName("current_session") val currentSession: CurrentSession? = null,
)
