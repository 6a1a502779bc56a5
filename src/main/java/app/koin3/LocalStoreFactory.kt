/*
 * Extension on a Koin Scope that resolves the Android Context and turns any lookup failure into
 * MissingAndroidContextException with setup advice.
 */
package app.koin3

import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

fun Scope.requireAndroidContext(): Context {
    return try {
        get<Context>()
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
