/*
 * Holds the latest progress state, and hideRequest hides only the request currently shown. After
 * showRequest(1) and then showRequest(2), hideRequest(1) changes nothing and progress stays
 * visible for request 2.
 */
package com.obvivio.base.livedata

import androidx.lifecycle.LiveData

class ProgressCallback : LiveData<ProgressCallback.ProgressState>() {

  fun hide() {
    val oldValue = value
    if (oldValue != null && oldValue.show) {
      value = ProgressState(oldValue.requestId, false)
    }
  }

  fun hideRequest(requestId: Int) {
    val oldValue = value
    if (oldValue != null && oldValue.show && oldValue.requestId == requestId) {
      value = ProgressState(requestId, false)
    }
  }

  fun showRequest(requestId: Int) {
    value = ProgressState(requestId, true)
  }

  inner class ProgressState(val requestId: Int, val show: Boolean)
}
