/*
 * Holds a toggle, a message, and an integer minVc/maxVc pair with a message for each bound, all
 * read from Firebase Realtime Database under the same key names. @Keep stops shrinking from
 * removing the accessors that the database maps by reflection, and unknown keys are ignored.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class Status {
    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    var enabled: Boolean = false

    @get:PropertyName("message")
    @set:PropertyName("message")
    var message: String? = null

    @get:PropertyName("minVc")
    @set:PropertyName("minVc")
    var minVc: Int = 0

    @get:PropertyName("maxVc")
    @set:PropertyName("maxVc")
    var maxVc: Int = 0

    @get:PropertyName("minVcMessage")
    @set:PropertyName("minVcMessage")
    var minVcMessage: String? = null

    @get:PropertyName("maxVcMessage")
    @set:PropertyName("maxVcMessage")
    var maxVcMessage: String? = null
}
