/*
 * Firebase-mapped model holding a single value, the report reason, under the key reason.
 */
package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class FbCommentReport(reason: String) {
    @get:PropertyName("reason")
    @set:PropertyName("reason")
    var reason = reason
}
