/*
 * Keeps a snap carousel's ordered meal images and the index shown, and exposes the counter label
 * as Compose state so the UI redraws when it changes. setImages resets the index to zero,
 * nextImage moves forward, and replaceImage updates a matching entry in place.
 */
package snap.home.dec2024revamp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.obvivio.snap.home.dec_2024_revamp.SnapMealUiModel

class SnapCarouselState {
    val counterText: MutableState<String> = mutableStateOf("")
    private var currentIndex = 0
    private val images = mutableListOf<SnapMealUiModel>()

    private fun updateCounterText(){
        // A single image or an empty list shows no counter.
        if(images.size <= 1){
            counterText.value = ""
            return
        }
        // With three images at index 1, this reads "2 of 3 Snaps".
        this.counterText.value =
            "${currentIndex  + 1} of ${images.size} Snaps"
    }
    fun setImages(images: List<SnapMealUiModel>) {
        currentIndex = 0
        clearImages()
        this.images.addAll(images)
        updateCounterText()
    }
    fun clearImages() {
       // Leaves currentIndex and counterText as they were; setImages resets both.
       images.clear()
    }

    fun getCurrentImage(): SnapMealUiModel? = images.getOrNull(currentIndex)
    fun getCurrentImageId(): Long? = images.getOrNull(currentIndex)?.imageId
    fun getCurrentImageSecondaryId() = images.getOrNull(currentIndex)?.mealFoodId
    fun isLastImage() = currentIndex == images.size - 1

    fun nextImage() {
        // At the last image the index stays put, but the counter is still refreshed.
        if (currentIndex < images.size - 1) {
            currentIndex++
        }
        updateCounterText()
    }

    fun replaceImage(mealUIData: SnapMealUiModel) {
        val index = images.indexOfFirst { it.imageId == mealUIData.imageId }
        if (index != -1) {
            images[index] = mealUIData
        }
        updateCounterText()
    }
}
