/*
 * Value type for one banner event; copy and equality come from data class, and journeyId may be
 * null.
 */
package media2

import com.obvivio.new_gen.growth.ui.GrowthBannerType
import com.obvivio.new_gen.growth.ui.GrowthTopBannerUIData as GrowthTopBannerUiData

data class GrowthTopBannerEvent(
    val position: Int,
    val bannerType: GrowthBannerType,
    val autoScroll: Boolean,
    val journeyId: Int?,

    val data: GrowthTopBannerUiData.MediaData,
)
