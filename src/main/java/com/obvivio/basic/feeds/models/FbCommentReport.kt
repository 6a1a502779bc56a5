package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f_2

@Keep
@e_2
class FbCommentReport(reason: String) {
    @get:f_2("reason")
    @set:f_2("reason")
    var reason = reason
}
