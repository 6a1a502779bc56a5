/*
 * Runs a caller-supplied classifier on an image Uri, passing the stored context and the confidence
 * threshold from SnapPreferences.
 */
package drararo

import android.content.Context
import android.net.Uri
import app.food.api.FoodCheckResult
import app.snap.classifier.SnapFoodClassifier
import app.snap.data.SnapPreferences

class SnapClassifyUseCase(
    private val context: Context,
    private val snapPreference: SnapPreferences,
) {
    suspend fun classify(
        classifier: SnapFoodClassifier,
        uri: Uri,
    ): FoodCheckResult {
        // The threshold is read from preferences on each call, not cached here.
        return classifier.classifyImage(context, uri, snapPreference.mlDetectionConfidenceThreshold)
    }
}
