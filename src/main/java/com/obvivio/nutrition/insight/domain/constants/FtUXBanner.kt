/*
 * Three banner entries, each pairing a string id with a drawable resource used for display.
 */
package com.obvivio.nutrition.insight.domain.constants

import androidx.annotation.DrawableRes
import com.obvivio.basic.R

enum class FtUXBanner(val bannerId: String, @DrawableRes val resId: Int) {
    FT_UX1("ftux1", R.drawable.ftUx1Banner),
    FT_UX2("ftux2", R.drawable.ftUx2Banner),
    FT_UX3("ftux3", R.drawable.ftUx3Banner)
}
