package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import s9.e_2
import s9.f_2

@Keep
@e_2
class FbCommentReport(reason: String) {
    @get:f_2("reason")
    @set:f_2("reason")
    var reason = reason
}
