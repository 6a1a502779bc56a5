/*
 * Gson model of a group challenge. It holds its task, text, image, start and end times as raw
 * strings, and an optional guide link, all nullable.
 */
package com.obvivio.basic.premium_group_challenge.data

import com.google.gson.annotations.SerializedName

class Challenge {

    /**
     * Private, so only Gson sets it and nothing shown here reads it.
     */
    @SerializedName("challenge_id")
    private val challengeId: Long? = null

    @SerializedName("task")
    val task: Task? = null

    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("starts_at")
    val startsAt: String? = null

    @SerializedName("ends_at")
    val endsAt: String? = null

    @SerializedName("image")
    val image: String? = null

    @SerializedName("instruction_link")
    val instructionLink: String? = null
}
