/*
 * Creates a new AnrDetector at app startup and attaches it to the given context, with no other
 * initializer required to run first.
 */
package com.obvivio.basic.startup

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.obvivio.basic.anr.AnrDetector

@Keep
class AnrDetectorInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        AnrDetector().attach(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
