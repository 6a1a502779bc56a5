package com.obvivio.basic.spotlight.data.models

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

@Keep
@e_2
class Status {

    @get:f("enabled")
    @set:f("enabled")
    var enabled: Boolean = false

    /**
     * -1 is the value left when the key is absent, so a version of -1 means no limit was sent.
     */
    @get:f("maxVc")
    @set:f("maxVc")
    var maxVc: Int = -1

    @get:f("maxVcMessage")
    @set:f("maxVcMessage")
    var maxVcMessage: String? = null

    @get:f("message")
    @set:f("message")
    var message: String? = null

    @get:f("minVc")
    @set:f("minVc")
    var minVc: Int = -1

    @get:f("minVcMessage")
    @set:f("minVcMessage")
    var minVcMessage: String? = null
}
