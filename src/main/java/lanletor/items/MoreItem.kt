/*
 * A LanleTorItem row carrying the additional-info list under its group id.
 */
package lanletor.items

data class MoreItem(
    override val groupId: Int,
    val itemList: List<AdditionalInfo>
) : LanleTorItem()
