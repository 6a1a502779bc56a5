package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Either section may be absent; both default to null rather than an empty object.
 */
data class PreApplicationExperienceData(
    @c("apply_and_pair")
    val applyAndPair: ApplyAndPairData? = null,
    @c("learn_to_apply")
    val learnToApply: LearnToApplyData? = null
)
