/*
 * Gson wrapper whose info field holds the workout detail payload.
 */
package app.workout

import com.google.gson.annotations.SerializedName

class WorkoutDetailEnvelope(
    @SerializedName("info") val info: WorkoutDetail? = null,
)
