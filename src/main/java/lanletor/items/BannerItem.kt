package lanletor.items

import com.ixvatia.autoswipebanner.data.BannerData

/**
 * A row that shows a list of banners for its group.
 */
data class BannerItem(
    private val groupId: Int,
    private val itemList: List<BannerData>
) : LanleTorItem() {
    override fun getGroupId(): Int {
        return groupId
    }

    fun getItemList(): List<BannerData> {
        return itemList
    }
}
