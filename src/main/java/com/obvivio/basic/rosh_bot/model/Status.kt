package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

@Keep
@e_2
class Status {
    /**
     * Version bounds default to 0 and messages to null whenever their keys are missing from the
     * payload.
     */
    @get:f("enabled")
    @set:f("enabled")
    var enabled: Boolean = false

    @get:f("message")
    @set:f("message")
    var message: String? = null

    @get:f("minVc")
    @set:f("minVc")
    var minVc: Int = 0

    @get:f("maxVc")
    @set:f("maxVc")
    var maxVc: Int = 0

    @get:f("minVcMessage")
    @set:f("minVcMessage")
    var minVcMessage: String? = null

    @get:f("maxVcMessage")
    @set:f("maxVcMessage")
    var maxVcMessage: String? = null
}
