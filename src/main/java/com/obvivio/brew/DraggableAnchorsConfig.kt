/*
 * Collects anchor positions keyed by value, so a block can write value.setAnchor(position). A
 * repeated value overwrites its earlier position.
 */
package com.obvivio.brew

class DraggableAnchorsConfig<T> {
  val anchors = mutableMapOf<T, Float>()
  fun T.setAnchor(position: Float) {
    anchors[this] = position
  }
}
