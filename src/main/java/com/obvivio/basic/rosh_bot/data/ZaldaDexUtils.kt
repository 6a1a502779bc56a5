/*
 * Decides whether a ZaldaDex popup opens and builds the chat data it shows. maybeShowPopup checks
 * the growth-trigger flag, the recent-show and back-press prefs and one of two eligibility paths
 * (app launch or food tracking). showPopupIfAvailable then opens either a URL from the fetched
 * config map or a title/URL node chosen from the stored popup data by the current prompt count.
 * Node lists and counts come from the first validation group that passes, with the plain lists as
 * a fallback. The other helpers pick media and next states, build chat items and refresh data
 * after a slot booking.
 */
package com.obvivio.basic.rosh_bot.data

import app.analytics5.AppEventTracker
import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.booking_scheduler.model.ChatMessage
import com.obvivio.basic.free_consultations.v2.GarlaNixActivity
import app.growth4.GrowthTriggerPreference
import com.obvivio.basic.models.UserValidationData
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.qualified_bucket.ObveVexApi
import com.obvivio.basic.rosh_bot.data.api.ZaldadexApi
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Medium
import com.obvivio.basic.rosh_bot.model.PopUpValidation
import com.obvivio.basic.rosh_bot.model.PostClickValidation
import com.obvivio.basic.rosh_bot.model.Validation
import com.obvivio.basic.rosh_bot.view.ZaldaDexActivity
import com.obvivio.basic.rosh_bot.view.viewType.ZaldadexViewFactory
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.fa.FaPreference
import com.obvivio.basic.free_consultations.GarlaNixUtils
import garlanix.GarlaNixPrefs
import app.template.TemplateVariables
import app.template.UserValidationChecker
import session.SessionLogger
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Decides when the ZaldaDex popup is shown and resolves chat state, media and popup nodes from the
 * stored popup config and the saved state prefs.
 */
object ZaldaDexUtils {

    /**
     * Resolved lazily and shared by the popup, config and chat helpers, so their counters, flags
     * and stored configs all come from one pref instance.
     */
    internal val pref by lazy { ZaldaDexExtraPref.getInstance() }

    fun maybeShowPopup(context: Context, isFromOnCreate: Boolean): Boolean {
        // The growth-trigger flag overrides everything else: no pref is read or reset on this
        // path.
        if (GrowthTriggerPreference.instance.isEnabled()) {
            return false
        }
        val isAppBootCase = isFromOnCreate && isAppBootEligible()
        val isElsaLorCase = !isFromOnCreate && isElsaLorEligible()
        // The && chain short-circuits, so showPopupIfAvailable, which launches screens and writes
        // prefs, runs only after every cheaper check has passed.
        if (!pref.isShownRecently()
            && (isAppBootCase || isElsaLorCase)
            && !pref.isBackPressed()
            && showPopupIfAvailable(context, isFromOnCreate)
        ) {
            return true
        }
        // Any path that shows nothing clears the back-press flag, so a single back press blocks
        // only one evaluation.
        pref.setBackPress(false)
        return false
    }

    fun fetchConfig(forceFetch: Boolean) {
        val lastSyncedTime = pref.getUrlFetchTimestamp()
        // Skip the call when a config is stored and it was already synced today.
        if (!forceFetch && pref.getUrlConfig() != null &&
            (lastSyncedTime > 0 && !SyncTimeUtils.checkCanSyncForToday(lastSyncedTime))
        ) {
            return
        }
        // The request runs on the IO scheduler and is delivered on the main thread;
        // ZaldaDexConfigObserver keeps only successful responses that have a body, so a failed
        // call leaves the stored config unchanged.
        ZaldadexApi.fetchResponses()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ZaldaDexConfigObserver())
    }

    fun formatMessage(format: String?, value: String?): String {
        // A null format falls back to "%s", which returns the value unchanged; standard
        // String.format renders a null value as "null".
        return String.format(format ?: "%s", value)
    }

    fun getParamValue(param: String): String? {
        // A key in the saved-state pref wins even if its stored value is empty; only a missing key
        // falls through to the current user's profile value.
        return if (ZaldaDexSaveStatePref.getInstance().containsKey(param)) {
            ZaldaDexSaveStatePref.getInstance().getStringOrDefault(param, "")
        } else {
            TemplateVariables.getProfileValueForCurrentUser(param, "")
        }
    }

    fun resolveNextState(postClickValidations: List<PostClickValidation>?, nextState: String): String {
        if (postClickValidations.isNullOrEmpty()) return nextState
        // The first entry with a non-empty next state and a non-empty validation list that fully
        // passes wins. An entry with an empty validation list never matches, so the default is
        // returned.
        for (pcv in postClickValidations) {
            val state = pcv.nextState
            if (state != null && !ObvivioUtils.isEmpty(pcv.nextState)) {
                val validations = pcv.validation
                if (!validations.isNullOrEmpty() && allValidationsPass(validations)) {
                    return state
                }
            }
        }
        return nextState
    }

    fun resolveButtonNextState(actions: Actions): String? {
        // Only the first button counts. A null or empty base state is returned as is, without
        // running any post-click validation.
        val button = actions.buttons?.firstOrNull()
        val baseState = button?.nextState
        if (button == null || null == baseState || ObvivioUtils.isEmpty(baseState)) {
            return baseState
        }
        return resolveNextState(button.postClickValidations, baseState)
    }

    fun findValidMedium(media: List<Medium>, viewType: Int): Medium? {
        // List order is priority. A medium whose URL is valid and whose validation is null is
        // taken at once, while one with an empty validation list is skipped.
        for (medium in media) {
            if (!isValidMediaUrl(viewType, medium.url)) continue
            val validations = medium.validation ?: return medium
            if (validations.isNotEmpty() && allValidationsPass(validations)) {
                return medium
            }
        }
        return null
    }

    fun buildChatItems(actionList: ArrayList<Actions>?): ArrayList<ChatMessage> {
        val items = ArrayList<ChatMessage>()

        // The header row always comes first and carries the current node id, so an empty or null
        // action list still yields one item.
        items.add(ChatMessage("header", pref.getCurrentNodeId()))

        if (actionList != null) {
            for (action in actionList) {
                val chatText = action.title
                when (action.viewType) {
                    // Video (8) and image (10) actions each add two rows, a media line plus the
                    // title as a user message. For example, view types [1, 5, 8] give header, bot,
                    // user, video, user, which is five items.
                    8 -> {
                        val mediaTitle = action.validMediaTitle
                        items.add(ChatMessage("video", ObvivioApp.getInstance().getString(R.string.placeholder_zaldadex_watch_here, mediaTitle)))
                        items.add(ChatMessage("user", chatText))
                    }

                    10 -> {
                        val imageTitle = action.validMediaTitle
                        items.add(ChatMessage("image", ObvivioApp.getInstance().getString(R.string.placeholder_zaldadex_view_image, imageTitle)))
                        items.add(ChatMessage("user", chatText))
                    }

                    else -> {
                        items.add(ChatMessage(
                            when (action.viewType) {
                                // View type 5 is shown as the user's own message; every other
                                // unlisted type is shown as a bot message.
                                5 -> "user"
                                else -> "bot"
                            },
                            chatText
                        ))
                    }
                }
            }
        }

        return items
    }

    fun loadUserAvatar(imageView: RoundedImageView) {
        val user = ObvivioApp.getInstance().getProfile()
        ProfileUtils.setRoundedUserImage(imageView, user.displayName, user.profilePic, R.color.user_avatar_background)
    }

    fun loadBotAvatar(context: Context, imageView: RoundedImageView, imageUrl: String) {
        // An empty URL switches to a fixed default avatar image; the drawable is used as the
        // placeholder while loading.
        ImageUtils.loadRoundedImage(
            context,
            if (ObvivioUtils.isEmpty(imageUrl)) "https://static.assets.example/app-assets/Chatbot/Rosh-Bot-DP+(1).png" else imageUrl,
            imageView,
            R.drawable.ic_zaldadex_avatar_placeholder,
        )
    }

    private fun isAppBootEligible(): Boolean {
        // The prompt count is compared with the number of app-boot nodes. With 3 nodes, counts up
        // to 3 pass and a count of 4 fails.
        val isWithinLimit = pref.getOnboardingPromptCount() <= appBootCount
        return GarlaNixUtils.isEligibleForFcOffer() && isWithinLimit
    }

    private fun isElsaLorEligible(): Boolean {
        // Besides the count limit, this path needs the free-trial flag that showPopupIfAvailable
        // clears after each attempt.
        val shouldShowFTFCPopupPostElsaLor = FreeTrialUtils.getInstance().shouldShowFTFCPopupPostElsaLor()
        val isWithinLimit = pref.getElsaLorPromptCount() <= elsaLorCount
        return GarlaNixUtils.isEligibleForFcOffer()
                && isWithinLimit
                && shouldShowFTFCPopupPostElsaLor
    }

    private fun showPopupIfAvailable(
        context: Context,
        isFromOnCreate: Boolean
    ): Boolean {
        val config = pref.getUrlConfig()

        val foodTrackingKey = "food_track"
        // The launch path uses the "app_boot" key, while the food-track path uses "food_track"
        // both as the key and as the event name.
        val elsaLorNumberKey = if (isFromOnCreate) "app_boot" else "food_track"
        val eventName = if (isFromOnCreate) "app_launch" else foodTrackingKey

        if (null != config) {
            val popup = config.getUrlConfig()
            // The config-map route needs both the key and the V2 flag; otherwise control falls
            // through to the node-based popup.
            if (!popup.isNullOrEmpty() && popup.containsKey(elsaLorNumberKey)
                && FaPreference.instance.isZaldadexV2()
            ) {
                val url = popup[elsaLorNumberKey]
                if (null != url) {
                    // This route returns true without the SessionLogger update that the node route
                    // makes.
                    UrlUtils.openStackedActivitiesOrWebView(context, url, eventName)
                    FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(false)
                    pref.setBackPress(false)
                    AppEventTracker.trackPopup(url, "Zaldadex 1")
                    return true
                }
            }
        }

        val popupTitle = getPopupTitle(isFromOnCreate)
        val popupUrl = getPopupUrl(isFromOnCreate)

        // Each exit from here on clears the free-trial popup flag and the back-press flag, so a
        // missing node also uses up the free-trial flag.
        if (ObvivioUtils.isEmpty(popupTitle) || ObvivioUtils.isEmpty(popupUrl)) {
            FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(false)
            pref.setBackPress(false)
            return false
        }

        if (popupTitle != null && popupUrl != null) {
            ZaldaDexActivity.launch(context, popupTitle, popupUrl, eventName, shouldShowSplash = true)
            AppEventTracker.trackPopup("", "Zaldadex 2")
        }
        SessionLogger.updateStatus(false, "ZaldaDexUtils")
        FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(false)
        pref.setBackPress(false)
        return true
    }

    fun openGarlaNixIfEligible(context: Context, isFromOnCreate: Boolean): Boolean {
        val isAppBootCase = isFromOnCreate && isAppBootEligible()
        val isElsaLorCase = !isFromOnCreate && isElsaLorEligible()
        val isConsultationAvailable = GarlaNixPrefs.getInstance().isFcFunnelForFtZaldaDexEnabled
        // Eligibility matches maybeShowPopup, but the gate is the GarlaNix funnel flag, not the
        // recent-show and back-press prefs.
        return if ((isAppBootCase || isElsaLorCase) && isConsultationAvailable) {
            // 100 marks the app boot case, 101 the food track case
            val popupCase = if (isFromOnCreate) 100 else 101
            GarlaNixActivity.start(context, popupCase)
            AppEventTracker.trackPopup("", "Zaldadex to FC")
            true
        } else {
            false
        }
    }

    fun isElsaLorComplete(): Boolean {
        // Same checks as the food-track eligibility, without the free-trial flag.
        return GarlaNixUtils.isEligibleForFcOffer() && pref.getElsaLorPromptCount() <= elsaLorCount
    }

    fun parseNodeData(nodeData: String): Pair<String?, String?> {
        // With limit 2 the text is split only at the first slash, so "page/a/b" gives ("page",
        // "a/b"). A blank side or no slash at all gives (null, null).
        val parts = nodeData.split("/", limit = 2)
        return if (parts.size == 2) {
            val title = parts[0].trim()
            val url = parts[1].trim()
            if (!title.isBlank() && !url.isBlank()) Pair(title, url) else Pair(null, null)
        } else {
            Pair(null, null)
        }
    }

    private val appBootNode: Pair<String?, String?>?
        get() {
            // The prompt count is 1-based, so a count of 2 selects index 1, the second node.
            val validCount = pref.getOnboardingPromptCount() - 1
            var appBoot: String? = null
            val popupData = pref.getPopUpData()?.popup
            if (popupData == null) return null

            /*
                if valid json from api call
                 */
            if (!popupData.appBootValidationData.isNullOrEmpty()) {
                // A passing group with a node at that index supplies it. If a group passes but is
                // too short, the result is null. If no group passes, the plain appBoot list is
                // used at the same index.
                val (isValidated, nodeData) = getValidatedItem(validCount, popupData.appBootValidationData!!)
                appBoot = if (isValidated) {
                    if (!nodeData.isNullOrBlank()) nodeData else {
                        popupData.appBoot?.takeIf { it.size > validCount }?.get(validCount)
                    }
                } else {
                    null
                }
            } else {//Only for fallback purpose
                appBoot = if (popupData.appBoot?.size ?: 0 > validCount) {
                    popupData.appBoot?.get(validCount)
                } else {
                    null
                }
            }

            appBoot ?: return null
            return parseNodeData(appBoot)
        }
    private val appBootCount: Int
        get() {
                /*
                if valid json from api call
                 */
                val appBootValidationData = pref.getPopUpData()?.popup?.appBootValidationData
                appBootValidationData?.let {
                    // If a validation group passes, its node list size is the limit, even when
                    // that size is 0. Otherwise the size of the plain appBoot list is used.
                    val (isValidated, nodeData) = checkValidationsAndGetNodeData(it)
                    if (isValidated) {
                        return nodeData.size
                    }
                }
                val appBoot = pref.getPopUpData()?.popup?.appBoot

                return if (appBoot.isNullOrEmpty()) 0 else appBoot.size
        }
    private val elsaLorNode: Pair<String?, String?>?
        get() {
            // Mirrors appBootNode for the food-track path, using the elsaLor prompt count and
            // lists.
            val validCount = pref.getElsaLorPromptCount() - 1
            var elsaLor: String? = null
            val popupData = pref.getPopUpData()?.popup
            if (popupData == null) return null

            /*
          if valid json from api call
           */
            if (!popupData.elsaLorValidation.isNullOrEmpty()) {
                val (isValidated, nodeData) = getValidatedItem(validCount, popupData.elsaLorValidation!!)
                elsaLor = if (isValidated) {
                    if (!nodeData.isNullOrBlank()) nodeData else {
                        popupData.elsaLor?.takeIf { it.size > validCount }?.get(validCount)
                    }
                } else {
                    null
                }
            } else {//Only for fallback purpose
                elsaLor = if (popupData.elsaLor?.size ?: 0 > validCount) {
                    popupData.elsaLor?.get(validCount)
                } else {
                    null
                }
            }

            elsaLor ?: return null
            return parseNodeData(elsaLor)
        }
    private val elsaLorCount: Int
        get() {
            /*
              if valid json from api call
               */
            val elsaLorValidation = pref.getPopUpData()?.popup?.elsaLorValidation
            elsaLorValidation?.let {
                // Mirrors appBootCount: a passing group's node count is the limit, otherwise the
                // size of the plain elsaLor list.
                val (isValidated, nodeData) = checkValidationsAndGetNodeData(it)
                if (isValidated) {
                    return nodeData.size
                }
            }
            val elsaLor = pref.getPopUpData()?.popup?.elsaLor

            return if (elsaLor.isNullOrEmpty()) 0 else elsaLor.size
        }

    private fun getValidatedItem(
        validCount: Int,
        validations: List<PopUpValidation>
    ): Pair<Boolean, String?> {
        // There are three outcomes. (true, node) when a group passes and has the index, (false,
        // null) when it passes but is too short, and (true, null) when none passes, which callers
        // read as "use the plain list".
        val (isValidated, nodeData) = checkValidationsAndGetNodeData(validations)
        if (isValidated) {
            if (nodeData.size > validCount) {
                return Pair(true, nodeData[validCount])
            }
            return Pair(false, null)
        }

        return Pair(true, null)

    }

    private fun getPopupTitle(isFromOnCreate: Boolean): String? {
        var popupTitle: String? = null
        // appBootNode and elsaLorNode are recomputed on every read, so the title and the URL each
        // re-evaluate the stored popup data and validations.
        if (isFromOnCreate) {
            appBootNode?.let {
                popupTitle = it.first
            }
        } else {
            elsaLorNode?.let {
                popupTitle = it.first
            }
        }
        return popupTitle
    }

    private fun getPopupUrl(isFromOnCreate: Boolean): String? {
        var popupUrl: String? = null
        if (isFromOnCreate) {
            appBootNode?.let {
                popupUrl = it.second
            }
        } else {
            elsaLorNode?.let {
                popupUrl = it.second
            }
        }
        return popupUrl
    }

    private fun checkValidationsAndGetNodeData(
        validations: List<PopUpValidation>
    ): Pair<Boolean, List<String>> {
        for (popUpValidation in validations) {
            // Groups are tried in order and those with null validations are skipped; the first
            // group whose validations all pass wins, and null or empty node data becomes an empty
            // list.
            val validationMVOList = popUpValidation.validations ?: continue
            val validationDataList = validationMVOList.map { toUserValidationData(it) }

            if (UserValidationChecker.areAllValid(validationDataList)) {
                val nodeData = popUpValidation.nodeData?.takeIf { it.isNotEmpty() }
                return Pair(true, nodeData ?: emptyList())
            }
        }
        return Pair(false, emptyList())
    }

    // 10 is the image view type, 8 the video view type
    private fun isValidMediaUrl(viewType: Int, mediaUrl: String?): Boolean {
        // Other view types always fail, so findValidMedium returns null for them.
        when (viewType) {
            10 -> {
                return !ObvivioUtils.isEmpty(mediaUrl)
            }

            8 -> {
                // A video needs a YouTube URL from which a non-empty video id can be extracted,
                // not just any non-empty URL.
                return ObvivioUtils.isYoutubeUrl(mediaUrl) &&
                        !ObvivioUtils.isEmpty(
                            ObvivioUtils.getYoutubeVideoIdFromUrl(
                                mediaUrl
                            )
                        )
            }
        }
        return false
    }

    private fun allValidationsPass(validations: List<Validation>): Boolean {
        for (validation in validations) {
            // A validation with an empty type fails immediately. An empty list returns true, which
            // is why callers check for non-empty first.
            if (ObvivioUtils.isEmpty(validation.type)
                || !ZaldadexViewFactory.isValidationPassed(validation)
            ) {
                return false
            }
        }
        return true
    }

    private fun toUserValidationData(validation: Validation): UserValidationData {
        // max and min are converted to Long for UserValidationData, and the other fields are
        // passed through unchanged.
        return UserValidationData(
            validation.max.toLong(),
            validation.min.toLong(),
            validation.type,
            validation.value,
            validation.values
        )
    }

    fun onSlotBooked(selectedSlot: BaseSlot) {
        // This path starts the profile-extras fetch asynchronously, unlike
        // fetchProfileExtrasAfterBooking, which blocks.
        refreshAfterSlotBooking(selectedSlot)
        ProfileExtrasHelper.fetchProfileExtrasAsync()
    }

    @WorkerThread
    fun fetchProfileExtrasAfterBooking(selectedSlot: BaseSlot?) {
        if (null != selectedSlot)
            refreshAfterSlotBooking(selectedSlot)

        // blockingGet waits for the result, hence the worker-thread requirement. A non-null
        // emitted value is used as the cause of a logged exception.
        ProfileExtrasHelper.fetchProfileExtras(ProfileExtrasPref.getInstance()).blockingGet()?.let {
            ErrorLogger.logException(Exception("Error in profile extras post book slot", it))
        }
    }

    private fun refreshAfterSlotBooking(selectedSlot: BaseSlot) {
        // Refreshes upcoming calls and call history, then forces a sync.
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
        ObveVexApi.sync(true)
    }

    fun isSlotsForSalesCallAvailable(): Single<Boolean> {
        return CallOptionsUtils.getCallOptionsResponseData(false)
            .flatMap { callOptionsResponse ->
                if (!callOptionsResponse.isSuccessful) {
                    return@flatMap Single.just(false)
                }

                val slots = callOptionsResponse.body()?.slots

                if (!slots.isNullOrEmpty()) Single.just(true) else Single.just(false)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
