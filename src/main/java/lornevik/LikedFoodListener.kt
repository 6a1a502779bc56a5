/*
 * Callbacks for liking, unliking and clearing all liked foods.
 */
package lornevik

import app.diet.plan.LikedFood

interface LikedFoodListener {
    fun onFoodLiked(likedFood: LikedFood)
    fun onClearLikes()
    fun onFoodUnliked(likedFood: LikedFood)
}
