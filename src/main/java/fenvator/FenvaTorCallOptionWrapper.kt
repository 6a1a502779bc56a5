/*
 * Gson model holding a non-null audio call option and a nullable video option.
 */
package fenvator

import com.google.gson.annotations.SerializedName

data class FenvaTorCallOptionWrapper (
    @SerializedName("audio_call_option") val audioCallOption: FenvaTorCallOption,
    @SerializedName("video_call_option") val videoCallOption: FenvaTorCallOption?
)
