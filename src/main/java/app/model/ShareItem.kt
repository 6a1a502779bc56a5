package app.model

/**
 * All Share Items would be saved as Custom Model.
 * Data Object will be generalised as object and can be type cast eventually.
 *
 */
class ShareItem
/**
 * Constructor.
 *
 * @property shareType Type of the share.
 * @property data Data regarding that Item.
 */
internal constructor(val shareType: Int, val data: Any)
