/*
 * Wraps either a section header or a yoga item as a list row. ofSection builds a header with
 * viewType 1 and ofItem builds an item with viewType 2. Equality and hash codes use all three
 * fields, so two headers with the same name are equal.
 */
package com.obvivio.basic.zenvetec.presentation.models

import com.obvivio.basic.zenvetec.data.models.YogaInfoItem

class YogaInfoItemWrapper(
    var sectionName: String? = null,
    var yogaInfoItem: YogaInfoItem? = null,
    var viewType: Int = 1
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass is never equal to this one.
        if (javaClass != other?.javaClass) return false

        other as YogaInfoItemWrapper

        if (sectionName != other.sectionName) return false
        if (yogaInfoItem != other.yogaInfoItem) return false
        return viewType == other.viewType
    }

    override fun hashCode(): Int {
        // A null field counts as 0. For a header with name hash h, no item and viewType 1, the
        // result is 31*(31*h+0)+1 = 961h+1.
        var result = sectionName?.hashCode() ?: 0
        result = 31 * result + (yogaInfoItem?.hashCode() ?: 0)
        result = 31 * result + viewType
        return result
    }

    companion object {
        fun ofSection(sectionName: String): YogaInfoItemWrapper {
            val wrapper = YogaInfoItemWrapper()
            wrapper.sectionName = sectionName
            wrapper.viewType = 1
            return wrapper
        }

        fun ofItem(yogaInfoListItem: YogaInfoItem): YogaInfoItemWrapper {
            val wrapper = YogaInfoItemWrapper()
            wrapper.yogaInfoItem = yogaInfoListItem
            wrapper.viewType = 2
            return wrapper
        }
    }
}
