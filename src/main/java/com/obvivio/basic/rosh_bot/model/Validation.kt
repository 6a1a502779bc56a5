/*
 * Describes one validation rule from Firebase Realtime Database: a type, a single value or a list
 * of values, and min/max bounds.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class Validation {
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null

    @get:PropertyName("values")
    @set:PropertyName("values")
    var values: List<String>? = null

    @get:PropertyName("value")
    @set:PropertyName("value")
    var value: String? = null

    /**
     * Bounds are stored as strings; with no key present the range spans "0" to the decimal text of
     * Long.MAX_VALUE, 9223372036854775807.
     */
    @get:PropertyName("max")
    @set:PropertyName("max")
    var max: String = Long.MAX_VALUE.toString()

    @get:PropertyName("min")
    @set:PropertyName("min")
    var min: String = "0"
}
