package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties as e_2
import com.google.firebase.database.PropertyName as f

@Keep
@e_2
class ZaldaDexPopUpData {

    /**
     * Null when the entry carries no popup content; minVc and maxVc default to 0 when absent.
     */
    @get:f("popup")
    @set:f("popup")
    var popup: ZaldaDexPopUp? = null

    @get:f("minVc")
    @set:f("minVc")
    var minVc: Int = 0

    @get:f("maxVc")
    @set:f("maxVc")
    var maxVc: Int = 0
}
