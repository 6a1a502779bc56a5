/*
 * Holds one shared lazy-list item whose content is just a fixed-height spacer.
 */
package lorviro.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.sizes.ImageSizes

internal object LorviRoViewSingletons {
  /**
   * Stored as a value, so every list that uses it gets the same lambda instance.
   */
  val lambda: @Composable LazyItemScope.() -> Unit = {
      Spacer(
          Modifier.height(ImageSizes.size72)
      )
  }
}
