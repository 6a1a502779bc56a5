/*
 * Gives the pager one page per banner, and zero pages while the list is null.
 */
package media2

import androidx.compose.foundation.pager.PagerState
import com.obvivio.new_gen.growth.ui.GrowthTopBannerUIData as GrowthTopBannerUiData
import kotlinx.collections.immutable.ImmutableList

class GrowthPagerState(
    private var banners: ImmutableList<GrowthTopBannerUiData.MediaData>?,
) : PagerState() {
    override val pageCount: Int
        get() = banners?.size ?: 0
}
