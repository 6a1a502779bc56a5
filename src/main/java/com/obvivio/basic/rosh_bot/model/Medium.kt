/*
 * Describes one media item of a bot action from Firebase Realtime Database: its URL, its title and
 * a list of Validation entries. A missing key leaves its field null, and extra keys are ignored.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class Medium {

    @get:PropertyName("url")
    @set:PropertyName("url")
    var url: String? = null

    @get:PropertyName("validation")
    @set:PropertyName("validation")
    var validation: List<Validation>? = null

    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null
}
