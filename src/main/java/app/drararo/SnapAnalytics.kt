/*
 * Builds and sends the analytics events for the snap screens, covering onboarding, capture,
 * gallery and camera permissions, review popups, look-back scans and signup. Most methods fill a
 * HashMap and pass it to sendSnapEvent, which adds the freemium flags before handing the map to
 * CleverTapUtils2. The other methods call CleverTapUtils2 directly, with sendEventWithExtra or
 * with maps from MapBuilder, so their events carry no freemium flags. Many events share the names
 * "new_snap" and "snap_r2" and differ only by the keys in the map. The object keeps no state
 * between calls.
 */
package app.drararo

import app.analytics4.AnalyticsKeys
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.snap.SnapUtils
import java.util.Date

object SnapAnalytics : AnalyticsKeys() {

    // Adds the snap freemium state to every event sent through here.
    private fun sendSnapEvent(eventName: String, mapToSend: HashMap<String, Any>) {
        // The profile is read on every call, so the flags show the state at the moment each event
        // is sent, not a cached value.
        val prefs = BaseApplication.AppComponentHolder.getInstance().getProfile()
        // These two puts run after the caller has filled the map, so a caller key named
        // "is_user_snap_freemium" or "is_snap_freemium_locked" is overwritten. The caller's own
        // map object is changed in place.
        mapToSend["is_user_snap_freemium"] = prefs.isFreemiumUser
        mapToSend["is_snap_freemium_locked"] = SnapUtils.isSnapFreemiumLocked()
        CleverTapUtils2.sendEventWithMap(
            eventName,
            mapToSend,
            true
        )
    }

    // ==================== Onboarding ====================

    /** Sends eventName with no extra properties. */
    fun sendEvent(eventName: String) {
        // A fresh empty map means the event carries only the two freemium flags that sendSnapEvent
        // adds.
        sendSnapEvent(eventName, HashMap())
    }

    fun logOnboardingStarted() {
        // Onboarding steps, resizing, cart adds, crop, result type and food added all share
        // "new_snap" with one "user_action" key, through logNewSnapAction.
        logNewSnapAction("onboarding_started")
    }

    fun logOnboardingCompleted() {
        logNewSnapAction("onboarding_completed")
    }

    fun logPrivacyPolicyClick(screenName: String) {
        // Goes through sendEventWithExtra instead of sendSnapEvent, so the freemium flags are not
        // attached. screenName becomes the value of "privacy_policy_click".
        CleverTapUtils2.sendEventWithExtra(
            "new_snap",
            "privacy_policy_click",
            screenName,
            true
        )
    }

    // ==================== Launch & Entry ====================

    fun logLaunchSource(source: String) {
        val map = HashMap<String, Any>()
        // The source string is recorded as given, with no check against a fixed set.
        map["launch_source"] = source
        sendSnapEvent("new_snap", map)
    }

    // ==================== Snap Capture & Processing ====================

    fun logImageCapture(multiFood: Boolean, imageType: Int) {
        val map = HashMap<String, Any>()
        // A false multiFood gives "single_food"; there is no third label.
        map["image_type"] =
            if (multiFood) "multi_food" else "single_food"
        // Only imageType 1 or 3 maps to "auto". Every other value, including 0, 2 and negatives,
        // falls to "manual"; for example, 2 gives "manual".
        map["type"] =
            if (imageType == 1 ||
                imageType == 3
            )
                "auto"
            else
                "manual"
        // Sent straight to "snap_r2" without sendSnapEvent, so unlike logEditFoodRecognised on the
        // same event name, no freemium flags are added.
        CleverTapUtils2.sendEventWithMap(
            "snap_r2",
            map
        )
    }

    fun logEditFoodRecognised(oldFoodName: String, newFoodName: String) {
        val map = HashMap<String, Any>()
        // A constant true marks this "snap_r2" event as an edit, while the old and new names
        // record which food was replaced by which.
        map["edit_food_recognised"] = true
        map["original_food"] = oldFoodName
        map["user_selected_food"] = newFoodName
        sendSnapEvent("snap_r2", map)
    }

    fun logResizeSquare() {
        logNewSnapAction("resize_square")
    }

    fun logAddedToCart() {
        logNewSnapAction("added_to_cart")
    }

    /** The manual snap crop step started. */
    fun trackCropStarted() {
        logNewSnapAction("crop_started")
    }

    /** The kind of result the manual snap gave, e.g. "snap_results_multi_foods". */
    fun trackResultType(resultType: String) {
        // resultType is sent unchanged as the "user_action" value, so the caller picks the exact
        // label.
        logNewSnapAction(resultType)
    }

    /** A food from the manual snap result was added. */
    fun trackFoodAdded() {
        logNewSnapAction("food_added")
    }

    // ==================== Eligibility ====================

    fun logEligibilityEvent(draraRoEligible: Boolean, dorvaTraEligible: Boolean) {
        // The branches are checked in order, so draraRoEligible wins even when dorvaTraEligible is
        // also true. With (true, true) the label is "auto_snap_elig"; only (false, false) gives
        // "not_eligible_for_snap".
        val typeValue = when {
            draraRoEligible -> "auto_snap_elig"
            dorvaTraEligible -> "manual_snap_elig"
            else -> "not_eligible_for_snap"
        }
        val map = HashMap<String, Any>()
        map["type"] = typeValue
        sendSnapEvent("snap_eligible", map)
    }

    // ==================== Gallery ====================

    fun galleryPermissionLabel(isDraraRoPermissionGranted: Boolean, isMediaVisualUserSelected: Boolean): String {
        // A full grant takes precedence. isMediaVisualUserSelected only matters when the first
        // flag is false, where it picks the partial denial label. The look-back and
        // gallery-permission events share this helper, so they always agree on the labels.
        return when {
            isDraraRoPermissionGranted -> "gallery_permission_granted"
            isMediaVisualUserSelected -> "gallery_permission_denied_partial"
            else -> "gallery_permission_denied"
        }
    }

    fun logGalleryAction(action: String) {
        // The capacity argument only sizes the map. sendSnapEvent still adds its two flags, for
        // three entries in all.
        val map = HashMap<String, Any>(3)
        map["snap_gallery_screen_actions"] = action
        sendSnapEvent("snap_gallery", map)
    }

    fun logGalleryPermission(granted: Boolean, isPartial: Boolean) {
        val map = HashMap<String, Any>(1)
        // isPartial is passed as the partial-selection flag, so (false, true) records
        // "gallery_permission_denied_partial".
        map["permission_status"] = galleryPermissionLabel(granted, isPartial)
        sendSnapEvent("new_snap", map)
    }

    fun logGalleryState(state: String) {
        val map = HashMap<String, Any>(3)
        map["state"] = state
        sendSnapEvent("snap_gallery", map)
    }

    /** The snap home's media permission answer; permanentlyDenied when the system will not ask again. */
    fun logMediaPermissionResult(granted: Boolean, permanentlyDenied: Boolean) {
        val map = HashMap<String, Any>(3)
        // granted is tested first, so permanentlyDenied is ignored when granted is true. (false,
        // true) gives "permanently_denied" and (false, false) gives "denied".
        map["permission_status"] = if (granted) "granted" else if (permanentlyDenied) "permanently_denied" else "denied"
        sendSnapEvent("new_snap", map)
    }

    /** A freemium prompt on the snap screens was tapped; action names it. */
    fun logFreemiumClick(action: String) {
        val map = HashMap<String, Any>(3)
        map["user_action"] = action
        sendSnapEvent("new_snap", map)
    }

    /** A link was opened from a snap screen. */
    fun logLinkOpened(screen: String) {
        val map = HashMap<String, Any>(3)
        // "user_action" is fixed to "link_opened", and the caller only names the screen.
        map["user_action"] = "link_opened"
        map["screen"] = screen
        sendSnapEvent("new_snap", map)
    }

    /** The auto-snap snack bar showed a state (e.g. "no_foods_detected"). */

    fun logNoFoodsDetected(stateName: String) {
        // This and logReviewFoodsDetected differ only in name. Both pass the state string through
        // to logSnackBarState unchanged.
        logSnackBarState(stateName)
    }

    /** The auto-snap snack bar asked to review detected foods (e.g. "review_foods_detected"). */
    fun logReviewFoodsDetected(stateName: String) {
        logSnackBarState(stateName)
    }

    private fun logSnackBarState(stateName: String) {
        val map = HashMap<String, Any>(3)
        map["state"] = stateName
        // Every snack bar event is recorded as a view, with no separate action for taps.
        map["user_action"] = "view"
        sendSnapEvent("snap_snack_bar", map)
    }

    // ==================== Camera Permission ====================


    fun logCameraPermission(granted: Boolean) {
        val map = HashMap<String, Any>()
        // Only two outcomes are recorded here, with no partial or permanent denial labels as in
        // the gallery and media permission methods.
        val status = if (granted) {
            "camera_permission_granted"
        } else {
            "camera_permission_denied"
        }
        map["permission_status"] = status
        sendSnapEvent("new_snap", map)
    }

    fun logPermissionFeedback(questionId: Int, selectedOptionText: String) {
        val map = HashMap<String, Any>(3)
        map["user_action"] = "submit"
        // questionId is stored as an Int, not turned into a string.
        map["question_id"] = questionId
        map["option_selected"] = selectedOptionText
        CleverTapUtils2.sendEventWithMap(
            "snap_permission_feedback",
            map
        )
    }

    fun logGalleryShown(shown: Boolean, type: String) {
        val map = HashMap<String, Any>(2)
        // The flag is stored as the strings "true" or "false" rather than as a Boolean.
        map["gallery_shown"] = if (shown) "true" else "false"
        map["type"] = type
        CleverTapUtils2.sendEventWithMap(
            "snap_db_food_card_hook",
            map
        )
    }

    // ==================== DB Food Card ====================

    fun logDbFoodCardHook(userAction: String, type: String) {
        // This method, logGalleryShown and the two toggle methods share "snap_db_food_card_hook".
        // They differ by which keys are present, and none of them gets the freemium flags.
        val map = HashMap<String, Any>(2)
        map["user_action"] = userAction
        map["type"] = type
        CleverTapUtils2.sendEventWithMap(
            "snap_db_food_card_hook",
            map
        )
    }

    fun logDraraRoToggleViewed(viewed: Boolean, type: String) {
        val map = HashMap<String, Any>(2)
        // Both toggle methods write the same "auto_snap_toggle_user_actions" key. The viewed
        // variants end in "_state", which keeps them apart from the toggle_on and toggle_off taps.
        val userAction = if (viewed) {
            "toggle_viewed_on_state"
        } else {
            "toggle_viewed_off_state"
        }
        map["auto_snap_toggle_user_actions"] = userAction
        map["type"] = type
        CleverTapUtils2.sendEventWithMap(
            "snap_db_food_card_hook",
            map
        )
    }

    fun logDraraRoToggle(toggled: Boolean, type: String) {
        val map = HashMap<String, Any>(2)
        val userAction = if (toggled) {
            "toggle_on"
        } else {
            "toggle_off"
        }
        map["auto_snap_toggle_user_actions"] = userAction
        map["type"] = type
        CleverTapUtils2.sendEventWithMap(
            "snap_db_food_card_hook",
            map
        )
    }

    // ==================== Auto Snap Review ====================

    fun logReviewAutoTrackedActions(value: String) {
        val map = HashMap<String, Any>()
        map["review_auto_tracked_screen_actions"] = value
        sendSnapEvent("snap_r2", map)
    }

    fun logReviewAutoNotTrackedAction(action: String) {
        // Unlike logReviewAutoTrackedActions, this goes through sendEventWithExtra, so the
        // freemium flags are absent.
        CleverTapUtils2.sendEventWithExtra(
            "snap_r2",
            "review_auto_not_tracked_screen_actions",
            action
        )
    }

    fun logAutoNotTrackedNotifyClick() {
        val map = HashMap<String, Any>()
        // Sets "type" as well as the not-tracked action key, which tells this notify tap apart
        // from the actions logged by logReviewAutoNotTrackedAction.
        map["type"] = "auto_not_tracked"
        map["review_auto_not_tracked_screen_actions"] =
            "notify_click"
        CleverTapUtils2.sendEventWithMap(
            "snap_r2",
            map
        )
    }

    fun logReviewQuantity(source: String, method: String) {
        val map = HashMap<String, Any>()
        // "screen_name" is fixed to "review_quantity", so this event shares its key with
        // logScreenView's screen views on "new_snap".
        map["screen_name"] = "review_quantity"
        map["source"] = source
        map["method"] = method
        sendSnapEvent("new_snap", map)
    }

    // ==================== Review New Snap Popup ====================

    fun logReviewPopupView(state: String) {
        val map = HashMap<String, Any>()
        // View and click share the "review_popup_state" key, so the same state string can be
        // counted both ways.
        map["new_review_popup_actions"] = "view"
        map["review_popup_state"] = state
        sendSnapEvent("snap_r2", map)
    }

    fun logReviewPopupClick(state: String) {
        val map = HashMap<String, Any>()
        map["new_review_popup_actions"] = "click"
        map["review_popup_state"] = state
        sendSnapEvent("snap_r2", map)
    }

    // ==================== Screen Views ====================

    fun logScreenView(screenName: String) {
        val map = HashMap<String, Any>()
        map["screen_name"] = screenName
        sendSnapEvent("new_snap", map)
    }

    // ==================== Track Food Flow ====================

    fun logElsaLorAction(action: String) {
        // The trailing true matches the privacy policy call. action is stored under
        // "snap_food_track_hook" on the "new_snap" event.
        CleverTapUtils2.sendEventWithExtra(
            "new_snap",
            "snap_food_track_hook",
            action,
            true
        )
    }

    // ==================== User Action ====================

    fun logNewSnapAction(userAction: String) {
        // This is the shared path for the one-key "new_snap" actions, so any change to its key or
        // event name affects every caller listed above.
        val map = HashMap<String, Any>()
        map["user_action"] = userAction
        sendSnapEvent("new_snap", map)
    }

    // ==================== Look Back POC ====================

    fun logLookBackStart(
        sessionId: String,
        isDraraRoPermissionGranted: Boolean,
        isMediaVisualUserSelected: Boolean,
        modelVersion: Int,
        defaultLookBackDays: Int,
        maxImages: Int,
        scanTime: Long,
        scanDate: Date,
        scanStartTimeStamp: Long,
        scanStartDate: Date,
        isBackground: Boolean,
        numImages: Int
    ) {
        // The permission label comes from galleryPermissionLabel, so a full grant overrides the
        // partial-selection flag here too.
        val permissionLabel = galleryPermissionLabel(isDraraRoPermissionGranted, isMediaVisualUserSelected)
        // The 12 passed to create matches the twelve put calls in this chain.
        val map = MapBuilder.create(12)
            .put("event_type", "look_back_poc_start")
            .put("session_id", sessionId)
            .put("permission_status", permissionLabel)
            .put("model_version", modelVersion)
            .put("default_look_back_days", defaultLookBackDays)
            .put("max_images", maxImages)
            .put("scan_time", scanTime)
            .put("scan_date", scanDate)
            .put("scan_start_time_stamp", scanStartTimeStamp)
            .put("scan_start_date", scanStartDate)
            .put("is_background", isBackground)
            .put("num_images", numImages).build()
        // Built with MapBuilder and sent directly, so the look-back events carry no freemium
        // flags.
        CleverTapUtils2.sendEventWithMap("new_snap", map)
    }

    fun logLookBackComplete(
        sessionId: String,
        numOfImagesScanned: Int,
        numOfFoodImages: Int,
        numOfNoFoodImages: Int,
        numOfInvalidImages: Int,
        modelVersion: Int,
        defaultLookBackDays: Int,
        maxImages: Int,
        scanTime: Long,
        scanDate: Date,
        scanStartTimeStamp: Long,
        scanStartDate: Date,
        isBackground: Boolean,
        isDraraRoPermissionGranted: Boolean,
        isMediaVisualUserSelected: Boolean,
    ) {
        val permissionLabel = galleryPermissionLabel(isDraraRoPermissionGranted, isMediaVisualUserSelected)
        // The 16 matches the sixteen puts. Both the raw grant flag and the derived label are sent,
        // so a partial denial shows as permission_granted false with the label
        // "gallery_permission_denied_partial".
        val map = MapBuilder.create(16)
            .put("event_type", "look_back_poc_complete")
            .put("session_id", sessionId)
            .put("num_images_scanned", numOfImagesScanned)
            .put("num_food_images", numOfFoodImages)
            .put("num_no_food_images", numOfNoFoodImages)
            .put("num_invalid_images", numOfInvalidImages)
            .put("model_version", modelVersion)
            .put("default_look_back_days", defaultLookBackDays)
            .put("max_images", maxImages)
            .put("scan_time", scanTime)
            .put("scan_date", scanDate)
            .put("scan_start_timestamp", scanStartTimeStamp)
            .put("scan_start_date", scanStartDate)
            .put("is_background", isBackground)
            .put("permission_granted", isDraraRoPermissionGranted)
            .put("permission_status", permissionLabel).build()
        CleverTapUtils2.sendEventWithMap("new_snap", map)
    }

    // ==================== Insights Screen ====================

    fun logInsightsScreenAction(action: String, version: String = "version 1") {
        // When no version is given, the default "version 1" is recorded, so every event carries
        // "insight_screen_version".
        val map = MapBuilder.create(2)
            .put("insights_screen_user_action", action)
            .put("insight_screen_version", version)
            .build()
        CleverTapUtils2.sendEventWithMap(
            "new_snap",
            map,
            true
        )
    }

    // ==================== Signup Screen ====================

    fun logSignupScreenView(screenName: String, screenId: Int? = null) {
        val builder = MapBuilder.create(2)
            .put("signup_ob_screen_view", screenName)
        // The screen id key is only added when screenId is non-null; with null, the event carries
        // the screen name alone.
        screenId?.let { builder.put("signup_ob_screen_id", it) }
        val map = builder.build()
        CleverTapUtils2.sendEventWithMap("new_snap", map)
    }

    fun logSignupUserAction(userAction: String, screenId: Int?) {
        val builder = MapBuilder.create(2)
            .put("signup_ob_user_action", userAction)
        // Same rule as the view event, so callers may pass null when no screen id applies.
        screenId?.let { builder.put("signup_ob_screen_id", it) }
        val map = builder.build()
        CleverTapUtils2.sendEventWithMap("new_snap", map)
    }

    fun logSignupPermissionStatus(granted: Boolean, partial: Boolean, screenId: Int) {
        // These labels are shorter than galleryPermissionLabel's. A grant wins over partial, so
        // (true, true) gives "granted" and (false, true) gives "denied_partial".
        val permissionLabel = when {
            granted -> "granted"
            partial -> "denied_partial"
            else -> "denied"
        }
        val map = MapBuilder.create(2)
            .put("signup_ob_permission_status", permissionLabel)
            .put("signup_ob_screen_id", screenId)
            .build()
        CleverTapUtils2.sendEventWithMap("new_snap", map)
    }

    fun logSignupSurveyOption(option: String) {
        // The action is always "survey_cta_click", and only the chosen option varies.
        val map = MapBuilder.create(2)
            .put("signup_ob_user_action", "survey_cta_click")
            .put("signup_ob_selected_survey_option", option)
            .build()
        CleverTapUtils2.sendEventWithMap("new_snap", map)
    }
}
