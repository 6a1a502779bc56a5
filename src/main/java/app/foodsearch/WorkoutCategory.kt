package app.foodsearch

import com.google.gson.annotations.SerializedName as c

/**
 * id reads 0 until set, but reading name or icon before assignment throws.
 */
class WorkoutCategory {
    @c("id")
    var id: Int = 0
        private set

    @c("name")
    lateinit var name: String
        private set

    @c("icon")
    lateinit var icon: String
        private set
}
