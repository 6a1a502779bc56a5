/*
 * Top-level content that Gson splits into apply-and-pair and learn-to-apply sections; a missing
 * section stays null.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class PreApplicationExperienceData(
    @SerializedName("apply_and_pair")
    val applyAndPair: ApplyAndPairData? = null,
    @SerializedName("learn_to_apply")
    val learnToApply: LearnToApplyData? = null
)
