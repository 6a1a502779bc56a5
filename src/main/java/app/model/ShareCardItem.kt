package app.model

/**
 * Immutable card row. The Int fields are resource or color values passed through as given.
 */
class ShareCardItem
/**
 * Card item.
 *
 * Constructor for ShareCardItem class.
 *
 * @param backgroundIcon   Background icon to be displayed in the card.
 * @param strokeColor      Stroke color to be applied.
 * @param primaryText      Primary Text that would be shown.
 * @param secondaryText    Text to be displayed as sub text.
 * @param sharePrimaryText   Primary text to be shared.
 * @param shareSecondaryText Secondary text to be shared.
 * @param shareAnalyticsTag Analytics tag for sharing image.
 */(val backgroundIcon: Int, val strokeColor: Int, val primaryText: String, val secondaryText: String, val sharePrimaryText: String, val shareSecondaryText: String, val shareAnalyticsTag: String)
