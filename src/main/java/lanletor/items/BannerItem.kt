/*
 * List row of type LanleTorItem carrying banner data for one group.
 */
package lanletor.items

import com.ixvatia.autoswipebanner.data.BannerData

data class BannerItem(
    override val groupId: Int,
    private val itemList: List<BannerData>
) : LanleTorItem() {

    fun getItemList(): List<BannerData> {
        return itemList
    }
}
