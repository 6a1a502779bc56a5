package app.model

/**
 * Immutable header row for the share screen. All texts are non-null, so callers must give an empty
 * string rather than null.
 */
class ShareHeaderItem
/**
 * Header Item.
 *
 * Constructor for ShareHeaderItem class.
 *
 * @param imgResId        Resource Id of the image to be displayed.
 * @param headerText      Text to be displayed as Header.
 * @param subHeaderText   Text to be displayed below the header as sub text.
 * @param shareHeaderText   Header text.
 * @param shareSubHeaderText    Sub Header text.
 * @param shareAnalyticsTag Analytics tag for sharing image.
 */(val imgResId: Int, val headerText: String, val subHeaderText: String, val shareHeaderText: String, val shareSubHeaderText: String, val shareAnalyticsTag: String)
