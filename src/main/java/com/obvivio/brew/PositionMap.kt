package com.obvivio.brew

/**
 * Maps each key to a float position; a key set twice keeps only its latest value.
 */
class PositionMap<T> {

  val positions = mutableMapOf<T, Float>()

  // Records the position for this key.
  fun T.setPosition(position: Float) {
    // Called as key.setPosition(x) inside a PositionMap scope; the receiver is the key.
    positions[this] = position
  }
}
