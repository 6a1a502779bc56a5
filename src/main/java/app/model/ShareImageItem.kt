package app.model

class ShareImageItem
/**
 * Image item.
 *
 * Constructor for ShareImageItem class.
 *
 * @param imageResId           ResId of the image to be displayed.
 * @param displayPrimaryText   Primary text to be displayed.
 * @param displaySecondaryText   Secondary text to be displayed.
 * @param shareDisplayPrimaryText   Primary text to be shared.
 * @param shareDisplaySecondaryText Secondary text to be shared.
 * @param shareAnalyticsTag Analytics tag for sharing image.
 */(val imageResId: Int, val displayPrimaryText: String, val displaySecondaryText: String, val shareDisplayPrimaryText: String, val shareDisplaySecondaryText: String, val extraName: String, val shareAnalyticsTag: String)
