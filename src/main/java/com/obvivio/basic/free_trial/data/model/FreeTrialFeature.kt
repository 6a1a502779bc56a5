/*
 * Gson-mapped feature entry of a free-trial section, with nullable icon, image, title and
 * description strings from JSON exposed through read-only getters.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialFeature {
    /**
     * Gson sets these private fields from the snake_case keys, and any key missing from the JSON
     * leaves its field null.
     */
    @SerializedName("icon_url")
    private var iconUrl: String? = null

    @SerializedName("display_text")
    private var displayText: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("image_url")
    private var imageUrl: String? = null

    @SerializedName("description")
    private var description: String? = null

    val icon: String?
        get() = iconUrl

    val image: String?
        get() = imageUrl

    val display: String?
        get() = title
    val details: String?
        get() = description
}
