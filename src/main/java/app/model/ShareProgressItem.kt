package app.model

/**
 * Item to show progress.
 */
class ShareProgressItem
/**
 * Progress Item.
 *
 * Constructor for ShareProgressItem class.
 *
 * @param activityIcon    Icon for the activity.
 * @param strokeColor     Stroke color to be applied.
 * @param bgColor         Background color to be applied.
 * @param progressColor   Progress color to be applied.
 * @param percentage      Percentage of the progress.
 * @param primaryText     Primary text
 * @param secondaryText   Secondary progress Text
 * @param sharePrimaryText   Primary text to be shared.
 * @param shareSecondaryText    Secondary text to be shared.
 * @param shareAnalyticsTag     Analytics tag for sharing image.
 */(val activityIcon: Int, val strokeColor: Int, val bgColor: Int, val progressColor: Int, val percentage: Int, val primaryText: String, val secondaryText: String, val sharePrimaryText: String, val shareSecondaryText: String, val shareAnalyticsTag: String)
