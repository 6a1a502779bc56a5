/*
 * Maps a nested JSON configuration for a multi-page onboarding flow onto immutable Kotlin data
 * classes that Gson fills by reflection. The root holds a list of bundles, each holding four page
 * groups, which nest further page classes down to the shared leaf types Option and PrivacyTerms.
 * Each @SerializedName ties a property to its JSON key, so renaming a Kotlin property leaves
 * parsing unchanged, but editing the annotation string changes which key is read. The classes hold
 * no logic or shared state, and callers only read the parsed tree.
 */
package app.snap.onboarding

import com.google.gson.annotations.SerializedName

/**
 * Gson builds these objects without running the Kotlin constructor, so a key missing from the JSON
 * leaves null even in a property typed as non-null, such as this list. An empty JSON array gives
 * an empty list, so callers must check its size before taking an element.
 */
data class MireVikResponse(
    @SerializedName("auto_snap_post_enable_v2")
    val draraRoPostEnableV2: List<DraraRoPostEnableV2>,
) {
    /**
     * Each element bundles the four page groups of one flow, and every group is declared non-null.
     */
    data class DraraRoPostEnableV2(
        @SerializedName("image_tracking_page")
        val imageTrackingPage: ImageTrackingPage,
        @SerializedName("no_image_found_page")
        val noImageFoundPage: NoImageFoundPage,
        @SerializedName("permission_page")
        val permissionPage: PermissionPage,
        @SerializedName("post_onboarding_page")
        val postOnboardingPage: PostOnboardingPage,
    )

    /**
     * The three limits are plain Ints, so a missing numeric key leaves 0 rather than null, because
     * the constructor and its defaults are skipped.
     */
    data class ImageDetectionPage(
        @SerializedName("pre_title")
        val preTitle: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("max_days_to_look")
        val maxDaysToLook: Int,
        @SerializedName("max_images_to_look")
        val maxImagesToLook: Int,
        @SerializedName("max_images_to_track")
        val maxImagesToTrack: Int,
    )

    /**
     * Nests four page types that carry display text.
     */
    data class ImageTrackingPage(
        @SerializedName("image_detection_page")
        val imageDetectionPage: ImageDetectionPage,
        @SerializedName("images_detected_page")
        val imagesDetectedPage: ImagesDetectedPage,
        @SerializedName("review_screen_page")
        val reviewScreenPage: ReviewScreenPage,
        @SerializedName("scan_images_page")
        val scanImagesPage: ScanImagesPage,
    )

    data class ImagesDetectedPage(
        @SerializedName("description")
        val description: String,
    )

    /**
     * Only the secondary action is nullable, so a response may offer just the primary option.
     */
    data class NoImageFoundPage(
        @SerializedName("primary_option")
        val primaryOption: Option,
        @SerializedName("secondary_option")
        val secondaryOption: Option?,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("thumb_url")
        val thumbUrl: String,
        @SerializedName("title")
        val title: String,
    )

    /**
     * The deeplink is kept as a raw string and is not parsed or checked here.
     */
    data class Option(
        @SerializedName("text")
        val text: String,
        @SerializedName("deeplink")
        val deeplink: String,
    )

    /**
     * Both options are non-null here, unlike on the no-image and permission-enabled pages, where
     * the secondary option may be absent.
     */
    data class PermissionDeniedPage(
        @SerializedName("description")
        val description: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("primary_option")
        val primaryOption: Option,
        @SerializedName("privacy_terms")
        val privacyTerms: PrivacyTerms,
        @SerializedName("secondary_option")
        val secondaryOption: Option,
        @SerializedName("title")
        val title: String,
    )

    /**
     * showSnapButton and secondaryOption are nullable, so when their keys are omitted or set to
     * null the caller gets null.
     */
    data class PermissionEnabledPage(
        @SerializedName("description")
        val description: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("permission_granted_image_url")
        val permissionGrantedImageUrl: String,
        @SerializedName("permission_granted_text")
        val permissionGrantedText: String,
        @SerializedName("show_snap_button")
        val showSnapButton: ShowSnapButton?,
        @SerializedName("title")
        val title: String,
        @SerializedName("primary_option")
        val primaryOption: Option,
        @SerializedName("secondary_option")
        val secondaryOption: Option?
    )

    /**
     * Holds the page for each permission outcome, denied and enabled, and both must be present.
     */
    data class PermissionPage(
        @SerializedName("permission_denied_page")
        val permissionDeniedPage: PermissionDeniedPage,
        @SerializedName("permission_enabled_page")
        val permissionEnabledPage: PermissionEnabledPage,
    )

    /**
     * The consent text and privacyTerms are nullable, so this page can come without either of
     * them.
     */
    data class PostOnboardingPage(
        @SerializedName("description")
        val description: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("primary_option")
        val primaryOption: Option,
        @SerializedName("success_text")
        val successText: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("whatsapp_consent_text")
        val whatsappConsentText: String?,
        @SerializedName("privacy_terms")
        val privacyTerms: PrivacyTerms?
    )

    /**
     * Both fields are nullable, so a PrivacyTerms object that is present may still lack its text
     * or its url.
     */
    data class PrivacyTerms(
        @SerializedName("text")
        val text: String?,
        @SerializedName("url")
        val url: String?
    )

    data class ReviewScreenPage(
        @SerializedName("title")
        val title: String,
        @SerializedName("pre_title")
        val preTitle: String,
        @SerializedName("subtitle")
        val subtitle: String,
    )

    /**
     * All five fields are non-null strings.
     */
    data class ScanImagesPage(
        @SerializedName("description")
        val description: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("pre_title")
        val preTitle: String,
        @SerializedName("subtitle")
        val subtitle: String,
        @SerializedName("title")
        val title: String,
    )

    /**
     * Holds only a button label; whether the button appears depends on this object being present
     * on PermissionEnabledPage.
     */
    data class ShowSnapButton(
        @SerializedName("text")
        val text: String,
    )
}
