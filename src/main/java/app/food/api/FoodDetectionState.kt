/*
 * Closed set of food detection states: None, Processing and NoFood are singletons, while Review
 * and Error carry data.
 */
package app.food.api

sealed interface FoodDetectionState {

    data object None : FoodDetectionState

    data object Processing : FoodDetectionState

    data object NoFood : FoodDetectionState

    data class Review(val isFetchingReview: Boolean) : FoodDetectionState

    data class Error(val error: ErrorResult) : FoodDetectionState
}
