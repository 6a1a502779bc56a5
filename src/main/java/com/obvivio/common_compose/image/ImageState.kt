/*
 * Represents an image load: still loading, failed, or succeeded with its drawable.
 */
package com.obvivio.common_compose.image

import android.graphics.drawable.Drawable

sealed class ImageState {
  class ImageStateSuccess(val drawable: Drawable) : ImageState()
  data object Loading : ImageState()
  data object Failed : ImageState()
}
