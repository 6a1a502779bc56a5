/*
 * Mutable holder for a share preview's plan figures, layout size, texts, explainer items and
 * bitmaps; every field starts at zero or null until a caller sets it.
 */
package com.obvivio.basic.share_premium_plans.data.model

import android.graphics.Bitmap
import app.dranerix.ExplainerItem

class SharePreviewModel {
    var count: Int = 0
    var price: Double = 0.0
    var discount: Double = 0.0
    var savings: Double = 0.0
    var ratio: Double = 0.0
    var highlights: List<String>? = null
    var width: Int = 0
    var height: Int = 0
    var planName: String? = null
    var explainers: List<ExplainerItem>? = null
    var title: String? = null
    var subtitle: String? = null
    var images: List<Bitmap>? = null
}
