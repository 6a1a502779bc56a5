/*
 * Read-only pair of flags that Gson fills from snake_case JSON keys, each starting as false so a
 * missing key leaves it false. Equality and hashing compare both flags by value.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

class ImagesLifecycleState {
    /**
     * Both fields are private vars with no setter in this class, so only reflection such as Gson's
     * writes them after construction.
     */
    @SerializedName("new_foods_tracked") private var newFoodsTracked: Boolean = false
    @SerializedName("all_images_processed") private var allImagesProcessed: Boolean = false

    fun getAllImagesProcessed() = allImagesProcessed

    fun getNewFoodsTracked() = newFoodsTracked

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImagesLifecycleState) return false

        if (newFoodsTracked != other.newFoodsTracked) return false
        if (allImagesProcessed != other.allImagesProcessed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = newFoodsTracked.hashCode()
        // Standard 31-multiplier combine: for example, false/true gives 31 * 1237 + 1231.
        result = 31 * result + allImagesProcessed.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImagesLifecycleState(newFoodsTracked=$newFoodsTracked, allImagesProcessed=$allImagesProcessed)"
    }


}
