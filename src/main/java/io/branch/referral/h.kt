/*
 * Writes SDK messages to Android's Log under the single tag "BranchSDK", one method per log level.
 * The flag set through e() gates only the debug, verbose and warning methods, so info and error
 * output appears whatever the flag holds. Every method drops an empty message without logging.
 */
package io.branch.referral

import android.util.Log
import logging.LogListener

object h {
    /**
     * Starts false, so debug, verbose and warning calls log nothing until e(true) is called.
     */
    private var b = false
    fun e(b: Boolean) {
        this.b = b
    }

    private fun f(): Boolean = false

    fun d(listener: LogListener?) {
    }

    @JvmStatic
    fun a(message: String?) {
        // Only a() takes a nullable message, and it drops null as it drops empty text.
        if (b && message != null && message.length > 0) {
            if (f()) {
                return
            }
            Log.d("BranchSDK", message)
        }
    }

    @JvmStatic
    fun g(message: String) {
        if (b && message.length > 0) {
            if (f()) {
                return
            }
            Log.v("BranchSDK", message)
        }
    }

    @JvmStatic
    fun b(message: String) {
        // No check of b here, so info lines are written even after e(false).
        if (message.length > 0) {
            if (f()) {
                return
            }
            Log.i("BranchSDK", message)
        }
    }

    @JvmStatic
    fun h(message: String) {
        if (b && message.length > 0) {
            if (f()) {
                return
            }
            Log.w("BranchSDK", message)
        }
    }

    @JvmStatic
    fun c(message: String, e: Exception?) {
        if (message.length > 0) {
            if (f()) {
                return
            }
            // The exception, which may be null, is passed with the message so Log can print its
            // stack trace.
            Log.e("BranchSDK", message, e)
        }
    }
}
