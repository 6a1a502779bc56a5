/*
 * Gson body pairing a date string with a collection name, defaulting to sleep.
 */
package app.sleep.data

import com.google.gson.annotations.SerializedName

class SleepDateCollection(
    @SerializedName("date")
    private var date: String,
    @SerializedName("collection")
    private val collection: String = "sleep"
)
