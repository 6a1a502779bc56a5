/*
 * Wraps post entries under the JSON key data; the list defaults to empty.
 */
package reminder.model

import com.google.gson.annotations.SerializedName

data class ReminderPostDataBody(
    @SerializedName("data")
    val postData: ArrayList<ReminderPostData> = ArrayList()
)
