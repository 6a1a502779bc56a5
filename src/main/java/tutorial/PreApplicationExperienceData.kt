/*
 * Nests the apply_and_pair and learn_to_apply JSON sections; a missing key leaves null.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class PreApplicationExperienceData(
    @SerializedName("apply_and_pair")
    val applyAndPair: ApplyAndPairData? = null,
    @SerializedName("learn_to_apply")
    val learnToApply: LearnToApplyData? = null
)
