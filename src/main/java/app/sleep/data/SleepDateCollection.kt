package app.sleep.data

import com.google.gson.annotations.SerializedName as c

/**
 * Request body naming a date; the collection defaults to "sleep".
 */
class SleepDateCollection(
    @c("date")
    private var date: String,
    @c("collection")
    private val collection: String = "sleep"
)
