/*
 * Decides whether an image shows food by running a TensorFlow Lite model that yields a single
 * score. Both classifyImage overloads funnel into classifyImageInternal. That method scales the
 * bitmap to the model's input size, packs its RGB values into a direct float buffer, runs the
 * interpreter into the shared output array and compares the score with the threshold. Every
 * failure becomes a result with isFood false and an exception instead of propagating. Because the
 * interpreter and output array are reused per instance, overlapping calls share one score slot.
 * After onDestroy closes the interpreter, runs throw and are reported as non-food results.
 */
package com.obvivio.auto_snap

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.graphics.scale
import classification.ClassificationResult
import classifier.FoodClassifier
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import image.BitmapLoader
import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Keep
class FoodNoFoodClassifierImpl private constructor(
    private val interpreter: Interpreter,
    private val inputImageWidth: Int,
    private val inputImageHeight: Int
) : FoodClassifier {

    /**
     * Buffer size in bytes: 4 bytes per float times width, height and three channels, e.g.
     * 4*224*224*3 = 602112 for a 224 by 224 input.
     */
    private val modelInputSize = FLOAT_TYPE_SIZE * inputImageWidth * inputImageHeight * CHANNEL_SIZE

    // Placeholder value, replaced by the model's output on each run
    private val output = Array(1) { FloatArray(1) { -0.1111f } }

    init {
        ErrorLogger.logMessage(message = "FoodNoFoodClassifierImpl initialized")
    }

    /**
     * The return inside let exits this method directly. The fallback result after the catch is
     * reached only when classifyImageInternal throws.
     */
    override suspend fun classifyImage(
        context: Context,
        uri: Uri,
        confidenceThreshold: Float
    ): ClassificationResult {
        ErrorLogger.logMessage(message = "FoodNoFoodClassifierImpl detectFoodObject uri: ${uri.toString()}")
        // Catches Throwable, so errors such as running out of memory while decoding are also
        // turned into the "Unable to decode bitmap" result.
        val bitmap = try {
            BitmapLoader.getBitmapFromUri(
                imageAttachmentUri = uri,
                context = context,
                isAddDramaticEnabledAtEnd = true
            )
        } catch (e: Throwable) {
            ErrorLogger.logExceptionWithTag(throwable = e, tag = SNAP_TAG)
            null
        }
        return bitmap?.let {
            try {
                return classifyImageInternal(
                    bitmap = it,
                    confidenceThreshold = confidenceThreshold
                )
            } catch (e: Exception) {
                ErrorLogger.logExceptionWithTag(throwable = e, tag = SNAP_TAG)
            }
            ClassificationResult(
                isFood = false,
                exception = Exception("detectFoodObject uri try failed")
            )
        } ?: ClassificationResult(
            isFood = false,
            exception = Exception("Unable to decode bitmap")
        )
    }

    /**
     * The caller keeps ownership of the passed bitmap: processing works on a scaled copy, and only
     * that copy is recycled.
     */
    suspend fun classifyImage(
        bitmap: Bitmap,
        confidenceThreshold: Float
    ): ClassificationResult {
        ErrorLogger.logMessage(message = "FoodNoFoodClassifierImpl detectFoodObject bitmap")

        return try {
            classifyImageInternal(
                bitmap = bitmap,
                confidenceThreshold = confidenceThreshold
            )
        } catch (e: Exception) {
            ErrorLogger.logExceptionWithTag(throwable = e, tag = SNAP_TAG)
            ClassificationResult(
                isFood = false,
                exception = Exception("detectFoodObject bitmap try failed")
            )
        }
    }

    private suspend fun classifyImageInternal(bitmap: Bitmap, confidenceThreshold: Float): ClassificationResult {
        return try {
            // Resets the shared slot so a run that writes nothing leaves the known placeholder,
            // not the previous image's score.
            output[0][0] = -0.1111f
            // scale can hand back the same instance when the size already matches. Copying in that
            // case ensures the later recycle never hits the caller's bitmap. A null config falls
            // back to ARGB_8888.
            val bitmapScaled = bitmap.scale(inputImageWidth, inputImageHeight, true).let {
                if (it === bitmap) it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) else it
            }

            val byteBuffer = convertBitmapToByteBuffer(bitmapScaled)
            // The model writes its single score into output[0][0].
            interpreter.run(byteBuffer, output)
            val (confidence, hasFood) = isFood(
                confidenceThreshold = confidenceThreshold
            )
            Logger.d(SNAP_TAG, "Detected Confidence $confidence")
            ClassificationResult(
                isFood = hasFood,
                confidence = confidence
            )
        } catch (e: Exception) {
            ErrorLogger.logExceptionWithTag(throwable = e, tag = SNAP_TAG)
            ClassificationResult(
                isFood = false,
                exception = e
            )
        }
    }

    override fun onDestroy() {
        ErrorLogger.logMessage(message = "FoodNoFoodClassifierImpl onDestroy")
        try {
            interpreter.close()
        } catch (e: Exception) {
            ErrorLogger.logException(t = e)
        }
    }

    /**
     * Uses native byte order because the interpreter reads the direct buffer as raw floats.
     */
    private fun convertBitmapToByteBuffer(bitmap: Bitmap): ByteBuffer {
        val byteBuffer = ByteBuffer.allocateDirect(modelInputSize)
        byteBuffer.order(ByteOrder.nativeOrder())

        val pixel = IntArray(inputImageWidth * inputImageHeight)

        byteBuffer.rewind()

        // The bitmap is already scaled to the model size, so its pixel count fits the array
        // exactly.
        bitmap.getPixels(pixel, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // p walks the array sequentially, so floats follow getPixels' row-major order regardless
        // of the loop nesting. Channels are written as unnormalized 0 to 255 values, e.g.
        // 0xFF336699 gives 51, 102, 153.
        var p = 0
        for (i in 0 until bitmap.width) {
            for (j in 0 until bitmap.height) {
                val value = pixel[p++]

                byteBuffer.putFloat(((value shr 16) and 0xFF).toFloat())
                byteBuffer.putFloat(((value shr 8) and 0xFF).toFloat())
                byteBuffer.putFloat((value and 0xFF).toFloat())
            }
        }
        // Recycles the scaled copy; the caller's original bitmap is untouched.
        bitmap.recycle()
        return byteBuffer
    }

    /**
     * The threshold is inclusive, so a score of 0.5 against 0.5 counts as food. The placeholder
     * -0.1111 fails any threshold above it.
     */
    private fun isFood(confidenceThreshold: Float): Pair<Float, Boolean> {
        val confidence = output[0][0]
        return Pair(confidence, confidence >= confidenceThreshold)
    }

    @Keep
    companion object {
        /**
         * Bytes per float in the input buffer.
         */
        private const val FLOAT_TYPE_SIZE = 4
        /**
         * Red, green and blue; alpha is dropped.
         */
        private const val CHANNEL_SIZE = 3

        @JvmStatic
        @Keep
        fun initialize(
            mlModelFile: File
        ): FoodClassifier {
            // Default options are used, with no delegate added.
            val nnApiDelegate = Interpreter.Options()
            val interpreter = Interpreter(mlModelFile, nnApiDelegate)
            ErrorLogger.logMessage(message = "FoodNoFoodClassifierImpl initialize ${mlModelFile.absolutePath}")
            // Height and width are taken from positions 1 and 2 of the first input tensor's shape.
            val inputShape = interpreter.f(0).a()
            // Width and height come from swapped shape positions, matching the tensor's
            // height-before-width layout.
            return FoodNoFoodClassifierImpl(
                interpreter = interpreter,
                inputImageWidth = inputShape[2],
                inputImageHeight = inputShape[1]
            )
        }
    }
}
