/*
 * Wraps one popup configuration with an integer minVc/maxVc pair that defaults to 0 when absent;
 * it is the element type of ZaldaDexPopUpDataList.popupList.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@Keep
@IgnoreExtraProperties
class ZaldaDexPopUpData {

    @get:PropertyName("popup")
    @set:PropertyName("popup")
    var popup: ZaldaDexPopUp? = null

    @get:PropertyName("minVc")
    @set:PropertyName("minVc")
    var minVc: Int = 0

    @get:PropertyName("maxVc")
    @set:PropertyName("maxVc")
    var maxVc: Int = 0
}
