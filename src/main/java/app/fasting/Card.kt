package app.fasting

import com.google.gson.annotations.SerializedName as c
import app.fasting.Info as DoseTime

/**
 * Serialized card shape; both fields nullable, so absent keys stay null.
 */
data class Card(
    @c("info") val info: DoseTime?,
    @c("type") val type: String?
)
