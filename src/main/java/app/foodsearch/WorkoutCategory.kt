/*
 * Gson-mapped category record read from JSON; its private setters leave the fields writable only
 * by the class itself or by reflection-based deserialization.
 */
package app.foodsearch

import com.google.gson.annotations.SerializedName

class WorkoutCategory {
    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("icon")
    lateinit var icon: String
        private set
}
