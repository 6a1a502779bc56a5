package media2

import androidx.compose.foundation.pager.PagerState
import com.obvivio.new_gen.growth.ui.GrowthTopBannerUIData as GrowthTopBannerUiData
import kotlinx.collections.immutable.ImmutableList as e_2

class GrowthPagerState(
    private var banners: e_2<GrowthTopBannerUiData.MediaData>?,
) : PagerState() {
    /**
     * A null banner list gives zero pages instead of failing.
     */
    override val pageCount: Int
        get() = banners?.size ?: 0
}
