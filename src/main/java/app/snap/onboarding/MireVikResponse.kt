package app.snap.onboarding

import com.google.gson.annotations.SerializedName as c

/**
 * Root of the snap onboarding payload. The list can be empty, so callers must not assume a first
 * entry exists.
 */
data class MireVikResponse(
    @c("auto_snap_post_enable_v2")
    val draraRoPostEnableV2: List<DraraRoPostEnableV2>,
) {
    data class DraraRoPostEnableV2(
        @c("image_tracking_page")
        val imageTrackingPage: ImageTrackingPage,
        @c("no_image_found_page")
        val noImageFoundPage: NoImageFoundPage,
        @c("permission_page")
        val permissionPage: PermissionPage,
        @c("post_onboarding_page")
        val postOnboardingPage: PostOnboardingPage,
    )

    /**
     * Limits for the detection scan. No range is enforced, so zero or negative values pass through
     * unchanged.
     */
    data class ImageDetectionPage(
        @c("pre_title")
        val preTitle: String,
        @c("title")
        val title: String,
        @c("subtitle")
        val subtitle: String,
        @c("max_days_to_look")
        val maxDaysToLook: Int,
        @c("max_images_to_look")
        val maxImagesToLook: Int,
        @c("max_images_to_track")
        val maxImagesToTrack: Int,
    )

    data class ImageTrackingPage(
        @c("image_detection_page")
        val imageDetectionPage: ImageDetectionPage,
        @c("images_detected_page")
        val imagesDetectedPage: ImagesDetectedPage,
        @c("review_screen_page")
        val reviewScreenPage: ReviewScreenPage,
        @c("scan_images_page")
        val scanImagesPage: ScanImagesPage,
    )

    data class ImagesDetectedPage(
        @c("description")
        val description: String,
    )

    /**
     * Page shown when no image is found. Only the primary option is always present, so a screen
     * built from this must work with one button.
     */
    data class NoImageFoundPage(
        @c("primary_option")
        val primaryOption: Option,
        @c("secondary_option")
        val secondaryOption: Option?,
        @c("subtitle")
        val subtitle: String,
        @c("thumb_url")
        val thumbUrl: String,
        @c("title")
        val title: String,
    )

    data class Option(
        @c("text")
        val text: String,
        @c("deeplink")
        val deeplink: String,
    )

    /**
     * Unlike the enabled page, this page declares both options and the privacy terms as non-null.
     */
    data class PermissionDeniedPage(
        @c("description")
        val description: String,
        @c("image_url")
        val imageUrl: String,
        @c("primary_option")
        val primaryOption: Option,
        @c("privacy_terms")
        val privacyTerms: PrivacyTerms,
        @c("secondary_option")
        val secondaryOption: Option,
        @c("title")
        val title: String,
    )

    /**
     * The snap button, the secondary option and the fields it holds may all be absent. Any UI
     * built from these fields has to handle the missing ones.
     */
    data class PermissionEnabledPage(
        @c("description")
        val description: String,
        @c("image_url")
        val imageUrl: String,
        @c("permission_granted_image_url")
        val permissionGrantedImageUrl: String,
        @c("permission_granted_text")
        val permissionGrantedText: String,
        @c("show_snap_button")
        val showSnapButton: ShowSnapButton?,
        @c("title")
        val title: String,
        @c("primary_option")
        val primaryOption: Option,
        @c("secondary_option")
        val secondaryOption: Option?
    )

    data class PermissionPage(
        @c("permission_denied_page")
        val permissionDeniedPage: PermissionDeniedPage,
        @c("permission_enabled_page")
        val permissionEnabledPage: PermissionEnabledPage,
    )

    /**
     * The consent text and the privacy terms are nullable. Even when the terms are present, each
     * of their fields may still be null.
     */
    data class PostOnboardingPage(
        @c("description")
        val description: String,
        @c("image_url")
        val imageUrl: String,
        @c("primary_option")
        val primaryOption: Option,
        @c("success_text")
        val successText: String,
        @c("title")
        val title: String,
        @c("whatsapp_consent_text")
        val whatsappConsentText: String?,
        @c("privacy_terms")
        val privacyTerms: PrivacyTerms?
    )

    /**
     * Both fields are nullable, so a link should only be built when the text and the URL are both
     * present.
     */
    data class PrivacyTerms(
        @c("text")
        val text: String?,
        @c("url")
        val url: String?
    )

    data class ReviewScreenPage(
        @c("title")
        val title: String,
        @c("pre_title")
        val preTitle: String,
        @c("subtitle")
        val subtitle: String,
    )

    data class ScanImagesPage(
        @c("description")
        val description: String,
        @c("image_url")
        val imageUrl: String,
        @c("pre_title")
        val preTitle: String,
        @c("subtitle")
        val subtitle: String,
        @c("title")
        val title: String,
    )

    data class ShowSnapButton(
        @c("text")
        val text: String,
    )
}
