/*
 * Holds the spotlight status node read from Firebase Realtime Database: an enabled flag, a
 * message, and minVc/maxVc values, each with its own message.
 */
package com.obvivio.basic.spotlight.data.models

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class Status {

    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    var enabled: Boolean = false

    /**
     * The value stays -1 when the stored node has no maxVc key, and the same holds for minVc
     * below.
     */
    @get:PropertyName("maxVc")
    @set:PropertyName("maxVc")
    var maxVc: Int = -1

    @get:PropertyName("maxVcMessage")
    @set:PropertyName("maxVcMessage")
    var maxVcMessage: String? = null

    @get:PropertyName("message")
    @set:PropertyName("message")
    var message: String? = null

    @get:PropertyName("minVc")
    @set:PropertyName("minVc")
    var minVc: Int = -1

    @get:PropertyName("minVcMessage")
    @set:PropertyName("minVcMessage")
    var minVcMessage: String? = null
}
