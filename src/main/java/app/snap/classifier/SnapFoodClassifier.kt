/*
 * Declares a suspending image classifier that returns a FoodCheckResult for a URI and threshold,
 * and can be torn down with onDestroy. The companion factory loads the implementing class by name
 * and calls its static initialize with the model file. Any failure is logged, reported and
 * returned as null, so callers must handle a missing classifier.
 */
package app.snap.classifier

import android.content.Context
import android.net.Uri
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import app.food.api.FoodCheckResult
import java.io.File

interface SnapFoodClassifier {

    suspend fun classifyImage(
        context: Context,
        uri: Uri,
        confidenceThreshold: Float,
    ): FoodCheckResult

    fun onDestroy()

    companion object {
        // The implementation lives in a separate module and is loaded reflectively
        fun createClassifier(mlModelFile: File): SnapFoodClassifier? {
            return try {
                val clazz = Class.forName("com.obvivio.auto_snap.FoodNoFoodClassifierImpl")
                val initializeMethod = clazz.getMethod("initialize", File::class.java)
                // A null receiver works only because initialize is static; a non-classifier return
                // throws ClassCastException, which is caught below.
                initializeMethod.invoke(null, mlModelFile) as SnapFoodClassifier
            } catch (t: Throwable) {
                AppLogger.logStackTrace(t)
                CrashReporter.logExceptionWithTag(t, "snap_tag")
                null
            }
        }
    }
}
