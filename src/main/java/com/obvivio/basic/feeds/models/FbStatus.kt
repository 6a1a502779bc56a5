/*
 * Firebase-mapped status with an enabled flag, a minVc number and two messages. Both messages
 * default to one string resource that is read through ObvivioApp's instance at construction.
 */
package com.obvivio.basic.feeds.models

import androidx.annotation.Keep
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.google.firebase.database.IgnoreExtraProperties

@Keep
@IgnoreExtraProperties
class FbStatus{
    var enabled = false
    var minVc = 0
    var message = ObvivioApp.getInstance().getString(R.string.message_community_adding_temp_restricted)
    var minVcMessage = ObvivioApp.getInstance().getString(R.string.message_community_adding_temp_restricted)
}
