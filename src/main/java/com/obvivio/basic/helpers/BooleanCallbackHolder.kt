package com.obvivio.basic.helpers

import app.async.ResultCallback

/**
 * Single-slot boolean callback: results passed to [broadcaster] are forwarded to the
 * listener registered with [setListener], if there is one.
 */
class BooleanCallbackHolder {

    companion object {
        /**
         * The slot lives in the companion object, so it is shared process-wide; setting a new
         * listener replaces the old one.
         */
        private var listener: ResultCallback<Boolean>? = null

        @JvmStatic
        val broadcaster: ResultCallback<Boolean> = ResultCallback<Boolean> { result -> notifyResult(result) }

        private fun notifyResult(result: Boolean) {
            listener?.onResult(result)
        }

        @JvmStatic
        fun setListener(listener: ResultCallback<Boolean>) {
            this.listener = listener
        }

        @JvmStatic
        fun clearListener() {
            listener = null
        }
    }
}
