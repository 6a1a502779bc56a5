package zenvilio

import kotlinx.collections.immutable.ImmutableList

/**
 * A medicine info sheet's content (written from its callers): the header image and text of the
 * medicine info config entry, and its list items.
 */
data class ExpandableFabAction(
    val headerImgUrl: String,
    val headerText: String,
    val sections: ImmutableList<String>
)
