/*
 * Builds the Firebase Realtime Database once FirebaseAppInitializer has run, enables disk
 * persistence and returns the instance.
 */
package com.obvivio.basic.startup

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.google.firebase.database.FirebaseDatabase
import com.obvivio.basic.utils.FirebaseUtils

@Keep
class FirebaseDbInitializer : Initializer<FirebaseDatabase>{

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(FirebaseAppInitializer::class.java)

    override fun create(context: Context): FirebaseDatabase {
        val db = FirebaseUtils.initializeDb(context)
        // Firebase accepts this only before any other use of the instance, so it must stay right
        // after creation.
        db.setPersistenceEnabled(true)
        return db
    }
}
