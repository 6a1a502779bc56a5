/*
 * Puts an icon on the right side of the CGM card's value text once an image load finishes. A
 * non-null bitmap is wrapped in a BitmapDrawable built with the card's resources. A null bitmap or
 * a failed load both show the bundled ic_cgm_status_fallback drawable instead. Each drawable
 * update sits in its own try/catch, so any Throwable is sent to CrashReporter and never reaches
 * the image loader that calls back.
 */
package com.obvivio.basic.dashboard.custom_view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import imageloading.ImageLoadCallback

class CgmImageCallback internal constructor(
    private val cardView: CgmTrackerCardView,
) : ImageLoadCallback {
    override fun onLoadComplete(imageUri: String?, loadedImage: Bitmap?) {
        if (loadedImage != null) {
            try {
                val drawable = BitmapDrawable(cardView.context.resources, loadedImage)
                cardView.cgmTrackerStatusBinding.valueText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        } else {
            // A load that reports success but delivers no bitmap is treated like a failure.
            try {
                cardView.cgmTrackerStatusBinding.valueText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(cardView.context, R.drawable.ic_cgm_status_fallback),
                    null
                )
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    override fun onLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
        try {
            cardView.cgmTrackerStatusBinding.valueText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(cardView.context, R.drawable.ic_cgm_status_fallback),
                null
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

}
