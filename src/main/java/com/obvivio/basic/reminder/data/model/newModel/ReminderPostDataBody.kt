/*
 * Wraps table payloads under a data key; constructed without arguments, the list starts empty, not
 * null.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

data class ReminderPostDataBody(
    @SerializedName("data")
    val postData: ArrayList<ReminderPostData> = arrayListOf()
)
