/*
 * Holds a no-op callback that takes no arguments and returns nothing.
 */
package com.obvivio.snap.review.presentation.ui.components

private object ReviewCardFoodInfoKt32 {
  val `lambda-4`: () -> Unit = {  }
}
