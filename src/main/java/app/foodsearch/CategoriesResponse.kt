package app.foodsearch

import com.google.gson.annotations.SerializedName as c

class CategoriesResponse {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @c("categories")
    lateinit var categories: List<WorkoutCategory>
        private set
}
