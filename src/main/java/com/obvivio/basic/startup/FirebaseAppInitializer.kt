/*
 * Initializes the default FirebaseApp from the context; FirebaseDbInitializer depends on this
 * class, so it runs first.
 */
package com.obvivio.basic.startup

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp

@Keep
class FirebaseAppInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        FirebaseApp.initializeApp(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
