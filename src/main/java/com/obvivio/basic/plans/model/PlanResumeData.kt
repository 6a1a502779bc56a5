/*
 * Wraps a username that Gson serializes under the key "username".
 */
package com.obvivio.basic.plans.model

import com.google.gson.annotations.SerializedName

class PlanResumeData(
    @SerializedName("username")
    val username: String
)
