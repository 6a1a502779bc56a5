/*
 * One meal reason line: optional text plus a checked flag.
 */
package app.diet.plan

import com.google.gson.annotations.SerializedName

class WhyMealReason(
    @SerializedName("is_checked") val checked: Boolean,
    @SerializedName("text") val text: String?,
)
