package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

@Keep
@e_2
class Validation {
    @get:f("type")
    @set:f("type")
    var type: String? = null

    @get:f("values")
    @set:f("values")
    var values: List<String>? = null

    @get:f("value")
    @set:f("value")
    var value: String? = null

    /**
     * Bounds are strings: an absent max becomes the decimal text of Long.MAX_VALUE and an absent
     * min becomes "0".
     */
    @get:f("max")
    @set:f("max")
    var max: String = Long.MAX_VALUE.toString()

    @get:f("min")
    @set:f("min")
    var min: String = "0"
}
