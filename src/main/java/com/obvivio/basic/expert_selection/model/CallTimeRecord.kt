/*
 * Records a creation time in epoch milliseconds and a call completion time that starts at zero.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

class CallTimeRecord{

    @SerializedName("saved_time")
    val savedTime: Long=System.currentTimeMillis()

    @SerializedName("call_done_time")
    var callDoneTime:Long=0
}
