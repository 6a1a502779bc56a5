/*
 * Gson-mapped wrapper that holds the list read from the "categories" JSON key.
 */
package app.foodsearch

import com.google.gson.annotations.SerializedName

class CategoriesResponse {
    @SerializedName("categories")
    lateinit var categories: List<WorkoutCategory>
        private set
}
