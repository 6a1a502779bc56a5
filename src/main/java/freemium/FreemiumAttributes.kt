package freemium

import com.google.gson.annotations.SerializedName

/** The freemium lock state of each feature, as the server sends it in the feature attributes. */
data class FreemiumAttributes(
    @SerializedName("snap")
    val snap: FeatureLock? = null,
) {

    data class FeatureLock(
        @SerializedName("is_locked")
        val isLocked: Boolean? = null,
    )
}
