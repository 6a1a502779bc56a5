package app.extensions

import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import com.obvivio.base.utils.CrashReporter

/**
 * Reads a dummy extra to force the [Intent] extras to be unparcelled.
 * If that throws, the exception is recorded and the extras are replaced
 * with an empty [Bundle].
 */
fun Intent.ensureSafeExtras(): Intent = this.apply {
    try {
        // Reading any extra unparcels the whole bundle, so a bad payload throws here instead of at
        // a later read.
        getStringExtra("")
        getBooleanExtra("", false)
    } catch (badParcelableException: BadParcelableException) {
        CrashReporter.recordException(badParcelableException, true)
        // Drops all extras so later reads on this intent find an empty bundle.
        replaceExtras(Bundle())!!
    } catch (runtimeException: RuntimeException) {
        CrashReporter.recordException(runtimeException, true)
        replaceExtras(Bundle())!!
    }
}
