/*
 * A LanleTorItem row wrapping a non-null TrackerRibbonConfig under its group id.
 */
package lanletor.items

data class RibbonItem(
    override val groupId: Int,
    val trackerRibbonConfig : TrackerRibbonConfig
) : LanleTorItem()
