/*
 * Holds a no-op callback that accepts a FoodItem and ignores it.
 */
package com.obvivio.snap.review.presentation.ui.components

import reviewmodel.ReviewModels

private object ReviewCardFoodInfoKt33 {
  val `lambda-5`: (ReviewModels.FoodItem) -> Unit = {  }
}
