package app.bottombanner

import androidx.compose.ui.graphics.Color
import com.obvivio.snap.home.presentation.components.SnapHomeOtherOptionsUIData as OtherOptions

/**
 * Immutable UI state for the snap home screen; nullable sections are optional, and data-class
 * equality lets Compose skip recomposition when a rebuilt instance holds equal values.
 */
data class SnapHomeUiData(
    val titleText: String,
    val cameraText: String?,
    val cameraBackgroundPlaceholder : String?,
    val galleryText: String,
    val galleryLeadingUrl: String?,
    val galleryThumbnailUrl: String?,
    val draraRoCardData: DraraRoCardData?,
    val cameraPermissionAvailable: Boolean,
    val bottomBanner: BottomBannerUiData?,
    val lorviRoUiData: GalleryUIData?,
    val headerUIData: HeaderUIData?,
    val otherOptions: OtherOptions?,
    val isBarcodeScannerEnabled : Boolean
) {
    /**
     * Colors are stored as resolved Compose values, so any parsing from server strings happens
     * before this card is built.
     */
    data class DraraRoCardData(
        val title: String,
        val subtitle: String,
        val iconUrl: String?,
        val disclaimerText: String,
        val disclaimerUrl: String,
        val draraRoEnabled: Boolean,
        val themeColor: Color,
        val cardBgColor: Color
    )

    data class GalleryUIData(
        val title: String?,
        val ctaText: String?,
        val ctaDeeplink: String?,
        val imageData: List<ImageUrl>?
    ) {
        /**
         * A null deeplink leaves that gallery image without its own navigation target.
         */
        data class ImageUrl(
            val url: String,
            val deeplink: String?
        )
    }

    data class HeaderUIData(
        val title: String,
        val themeColor: Color,
        val tagName: String?
    )
}
