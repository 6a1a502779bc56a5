package com.obvivio.nutrition.insight.domain.constants

import androidx.annotation.DrawableRes
import com.obvivio.basic.R.drawable as Answer

/**
 * bannerId is the id sent to tracking when this banner is first shown.
 */
enum class FtUXBanner(val bannerId: String, @DrawableRes val resId: Int) {
    FT_UX1("ftux1", Answer.ftUx1Banner),
    FT_UX2("ftux2", Answer.ftUx2Banner),
    FT_UX3("ftux3", Answer.ftUx3Banner)
}
