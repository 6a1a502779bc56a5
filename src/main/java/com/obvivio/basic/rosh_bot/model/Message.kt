/*
 * Holds one bot message read from Firebase Realtime Database as a message string plus a list of
 * string params, both null when their keys are absent.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class Message {

    @get:PropertyName("message")
    @set:PropertyName("message")
    var message: String? = null

    @get:PropertyName("params")
    @set:PropertyName("params")
    var params: List<String>? = null
}
