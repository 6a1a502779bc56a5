/*
 * Mutable holder of a list of fade entries, an optional recompose scope, and a key that starts as
 * a fresh unique object.
 */
package com.obvivio.brew

import androidx.compose.runtime.RecomposeScope

internal class FadeInFadeOutState<T> {
  val items = mutableListOf<FadeEntry<T>>()
  var recomposeScope: RecomposeScope? = null

  var key: Any? = Any()
}
