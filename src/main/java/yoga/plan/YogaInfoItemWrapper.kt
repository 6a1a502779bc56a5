/*
 * Wraps either a section name or a yoga item for one list row, with viewType telling which. The
 * factory methods set the matching field and type; equality compares all three fields.
 */
package yoga.plan

import com.obvivio.basic.zenvetec.data.models.YogaInfoItem

class YogaInfoItemWrapper {
    var sectionName: String? = null
    var yogaInfoItem: YogaInfoItem? = null
    /**
     * Defaults to the section type, so a bare instance counts as a section.
     */
    var viewType: Int = YOGA_SECTION_VIEW_TYPE

    companion object Factory {
        const val YOGA_SECTION_VIEW_TYPE = 1
        const val YOGA_ITEM_VIEW_TYPE = 2

        fun createSection(sectionName: String): YogaInfoItemWrapper = YogaInfoItemWrapper().apply {
            this.sectionName = sectionName
            this.viewType = YOGA_SECTION_VIEW_TYPE
        }

        fun createItem(yogaInfoListItem: YogaInfoItem): YogaInfoItemWrapper =
            YogaInfoItemWrapper().apply {
                this.yogaInfoItem = yogaInfoListItem
                this.viewType = YOGA_ITEM_VIEW_TYPE
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as YogaInfoItemWrapper

        if (sectionName != other.sectionName) return false
        if (yogaInfoItem != other.yogaInfoItem) return false
        if (viewType != other.viewType) return false

        return true
    }

    override fun hashCode(): Int {
        // Same fields as equals, so equal wrappers hash alike; e.g. two createSection("A") results
        // are equal with equal hashes.
        var result = sectionName?.hashCode() ?: 0
        result = 31 * result + (yogaInfoItem?.hashCode() ?: 0)
        result = 31 * result + viewType
        return result
    }
}
