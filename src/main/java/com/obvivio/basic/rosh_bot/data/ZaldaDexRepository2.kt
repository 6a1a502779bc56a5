/*
 * Decides whether to send the user to the free-consultation screen or show a popup, either on app
 * boot or after a food-track event, and supplies the chatbot screens with next-state resolution,
 * media choice and chat rows. Shared state sits in ZaldaDexExtraPref, reached through one lazy
 * reference: prompt counts, cached popup data and URL config, and a back-press flag.
 * showPopupIfNeeded checks the per-trigger prompt counts against limits taken from the popup data,
 * then calls tryShowPopup. tryShowPopup first tries a URL from the cached config, then a title and
 * message parsed from a "keyword/message" node string. fetchZaldaDexData refreshes that cached
 * config at most once a day unless forced.
 */
package com.obvivio.basic.rosh_bot.data

import app.analytics5.AppEventTracker
import android.content.Context
import androidx.annotation.WorkerThread
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.SyncTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.booking_scheduler.model.ChatMessage
import com.obvivio.basic.free_consultations.v2.GarlaNixActivity
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.models.UserValidationData
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Medium
import com.obvivio.basic.rosh_bot.model.PopUpValidation
import com.obvivio.basic.rosh_bot.model.PostClickValidation
import com.obvivio.basic.rosh_bot.model.Validation
import com.obvivio.basic.rosh_bot.view.ZaldaDexActivity
import com.obvivio.basic.rosh_bot.view.viewType.ValidationChecker
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.FreeTrialUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumSchedulerUtil
import com.obvivio.basic.utils.ProfileExtrasHelper
import com.obvivio.basic.utils.ProfileUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.onboarding_growth_flow.BaseSlot
import com.makeramen.roundedimageview.RoundedImageView
import app.featureflags2.FeatureFlagPreferences
import garlanix.GarlaNixPrefs
import com.obvivio.basic.free_consultations.GarlaNixUtils
import app.growth4.GrowthTriggerPreference
import io.reactivex.Single
import io.reactivex.SingleSource
import app.schedulers.android.MainScheduler
import app.obvevex.ObveVexManager
import retrofit2.Response
import com.obvivio.basic.rosh_bot.data.api.ZaldadexApi as ZaldaDexApiClient
import com.obvivio.basic.rosh_bot.data.api.ZaldadexUrlConfig as ZaldaDexDataResponse
import app.base.rx.ErrorAwareObserver
import schedulers.IoScheduler
import app.template.TemplateVariables
import app.template.UserValidationChecker

/**
 * Unified repository for ZaldaDex functionality.
 * Handles popup showing logic, validation checking, data fetching, and slot booking workflows.
 */
object ZaldaDexRepository2 {

    /**
     * isAppBoot picks which eligibility check applies, so at most one of the two flags can be
     * true. Returns true only after launching GarlaNixActivity. Unlike tryShowPopup, it does not
     * clear the back-press flag or the post-food-track flag.
     */
    fun openGarlaNixIfEligible(context: Context, isAppBoot: Boolean): Boolean {
        // Check if user is eligible for free consultation based on trigger source
        val isEligibleForAppBootPopup = isAppBoot && shouldShowAppBootPopup()
        val isEligibleForElsaLorPopup = !isAppBoot && shouldShowElsaLorPopup()

        // Only allow consultation if funnel is enabled and user is eligible
        val canOpenConsultation = isEligibleForAppBootPopup || isEligibleForElsaLorPopup
        val isFcFunnelEnabled = GarlaNixPrefs.getInstance().isFcFunnelForFtZaldaDexEnabled

        // Both eligibility and the funnel flag are required, so being eligible alone returns false
        // without launching anything.
        if (canOpenConsultation && isFcFunnelEnabled) {
            // 100 when triggered on app boot, 101 when triggered after a food track
            val conversionType = if (isEligibleForAppBootPopup) {
                100
            } else {
                101
            }
            GarlaNixActivity.start(context, conversionType)
            AppEventTracker.trackPopup("", "Zaldadex to FC")
            return true
        }

        return false
    }

    /**
     * Skips the network only when the call is not forced, a config is cached, a fetch timestamp
     * above 0 exists and SyncTimeUtils says today's sync is already used. If any one of these is
     * missing, a fetch runs.
     */
    fun fetchZaldaDexData(forceSync: Boolean) {
        val lastFetchTimestamp = getExtraPref().getUrlFetchTimestamp()
        val config = getExtraPref().getUrlConfig()

        // Early return if sync not needed
        if (!forceSync && config != null && lastFetchTimestamp > 0 && !SyncTimeUtils.checkCanSyncForToday(lastFetchTimestamp)) {
            return
        }

        // The request runs on the IO scheduler and its result reaches ZaldaDexFetchCallback on the
        // main thread. The caller gets no result, so reads right after this call may still see the
        // old config.
        ZaldaDexApiClient.fetchResponses()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(ZaldaDexFetchCallback())
    }

    /**
     * Uses the same count check as shouldShowElsaLorPopup but without the FreeTrialUtils flag. For
     * example, prompt count 2 with a limit of 3 passes and 4 fails. With no popup data the limit
     * is 0, so only a count of 0 or less passes.
     */
    fun isElsaLorPopupEligible(): Boolean {
        return GarlaNixUtils.isEligibleForFcOffer() && (getExtraPref().getElsaLorPromptCount() <= getElsaLorCount())
    }

    /**
     * Returns false at once when the growth trigger is enabled, and then leaves the back-press
     * flag as it is. Past that point, every path that does not return true clears the flag. A set
     * back-press flag therefore blocks exactly one otherwise eligible call.
     */
    fun showPopupIfNeeded(context: Context, isApphomeLaunch: Boolean): Boolean {
        if (GrowthTriggerPreference.instance.isEnabled()) return false
        val isEligibleForAppBootPopup = isApphomeLaunch && shouldShowAppBootPopup()
        val isEligibleForElsaLorPopup = !isApphomeLaunch && shouldShowElsaLorPopup()
        return if (getExtraPref().isShownRecently().not() && (isEligibleForAppBootPopup || isEligibleForElsaLorPopup) && getExtraPref().isBackPressed().not()) {
            if (tryShowPopup(context, isApphomeLaunch)) {
                return true
            }
            getExtraPref().setBackPress(false)
            false
        } else {
            getExtraPref().setBackPress(false)
            false
        }
    }

    /**
     * Call data is refreshed only for a non-null slot, but profile extras are always re-fetched
     * asynchronously.
     */
    fun onSlotSelected(selectedSlot: BaseSlot?) {
        selectedSlot?.let { refreshCallHistory(it) }
        ProfileExtrasHelper.fetchProfileExtrasAsync()
    }

    /**
     * Blocks on blockingGet, so this must not run on the main thread. A non-null result from the
     * fetch is wrapped and logged to CrashReporter, not rethrown.
     */
    @WorkerThread
    fun postBookSlotProfileExtras(selectedSlot: BaseSlot?) {
        selectedSlot?.let {
            refreshCallHistory(it)
        }
        val error =
            ProfileExtrasHelper.fetchProfileExtras(ProfileExtrasPref.getInstance()).blockingGet()
        error?.let {
            CrashReporter.logException(
                Exception("Error in profile extras post book slot", it)
            )
        }
    }

    /**
     * Checks the entries in order and returns the first non-empty nextState whose validations are
     * non-empty and all pass. An entry with an empty validation list is skipped, not treated as
     * passing. For example, [A failing, B passing with "b"] gives "b", and if none pass the given
     * default is returned.
     */
    fun resolveNextState(postClickValidations: List<PostClickValidation>?, nextState: String): String {
        if (postClickValidations.isNullOrEmpty()) return nextState

        postClickValidations.forEach { postClickData ->
            val nextStateFromValidation = postClickData.nextState
            if (nextStateFromValidation != null && !ObvivioUtils.isEmpty(postClickData.nextState)) {
                val validations = postClickData.validation
                if (!validations.isNullOrEmpty() && allValidationsPass(validations)) {
                    return nextStateFromValidation
                }
            }
        }

        return nextState
    }

    /**
     * Only the first button counts. No buttons or a null nextState give null. An empty nextState
     * is returned as is, without checking the post-click validations.
     */
    fun resolveButtonNextState(actions: Actions): String? {
        val button = actions.buttons?.firstOrNull()
        val defaultNextState = button?.nextState
        return if (button != null && defaultNextState != null && !ObvivioUtils.isEmpty(defaultNextState)) {
            resolveNextState(button.postClickValidations, defaultNextState)
        } else {
            defaultNextState
        }
    }

    /**
     * A null format becomes "%s", so the value itself is returned, and a null value turns into the
     * text "null". A format with no placeholder ignores the value.
     */
    fun formatMessage(format: String?, value: String?): String {
        return String.format(format ?: "%s", value)
    }

    /**
     * Returns the first medium whose URL suits the view type and whose validation is null or
     * non-empty and all passing. An empty validation list rejects the medium, while null accepts
     * it. An unknown view type always gives null.
     */
    fun selectMedium(media: List<Medium>, viewType: Int): Medium? {
        return media.firstOrNull {
            val validation = it.validation
            isMediaUrlValid(viewType, it.url) && (validation == null || validation.isNotEmpty() && allValidationsPass(validation))
        }
    }

    fun getConfigString(key: String): String? {
        // A key stored in ZaldaDexPref takes precedence over the profile value, even when the
        // stored string is empty.
        return if (ZaldaDexPref.getInstance().containsKey(key)) {
            ZaldaDexPref.getInstance().getString2(key, "")
        } else {
            TemplateVariables.getProfileValueForCurrentUser(key, "")
        }
    }

    /**
     * The limit comes from getAppBootCount. The check is inclusive, so a count equal to the limit
     * still passes.
     */
    private fun shouldShowAppBootPopup(): Boolean {
        val isWithinAppBootCount = getExtraPref().getOnboardingPromptCount() <= getAppBootCount()
        return GarlaNixUtils.isEligibleForFcOffer() && isWithinAppBootCount
    }

    /**
     * Also requires the FreeTrialUtils post-food-track flag. tryShowPopup clears that flag on
     * every attempt, so the flag must be set again before this check can pass a second time.
     */
    private fun shouldShowElsaLorPopup(): Boolean {
        val shouldShowPostElsaLor = FreeTrialUtils.getInstance().shouldShowFTFCPopupPostElsaLor()
        val isWithinElsaLorCount = getExtraPref().getElsaLorPromptCount() <= getElsaLorCount()
        return GarlaNixUtils.isEligibleForFcOffer() && isWithinElsaLorCount && shouldShowPostElsaLor
    }

    /**
     * Emits true only for a successful response whose body has a non-empty slot list. Errors from
     * the underlying Single are passed on as errors, not mapped to false.
     */
    fun fetchCallOptionsObservable(): Single<Boolean> {
        return CallOptionsUtils.getCallOptionsResponseData(false)
            .flatMap(::mapCallOptionsResponse)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
    }

    private fun mapCallOptionsResponse(callOptionsResponse: Response<CallOptions>): SingleSource<Boolean> {
        return if (!callOptionsResponse.isSuccessful) {
            Single.just(false)
        } else {
            val callOptions = callOptionsResponse.body()
            if (callOptions == null || callOptions.slots.isNullOrEmpty()) {
                Single.just(false)
            } else {
                Single.just(true)
            }
        }
    }

    /**
     * View type 10 accepts any non-empty URL, while 8 needs a YouTube URL from which a non-empty
     * video id can be extracted.
     */
    private fun isMediaUrlValid(viewType: Int, url: String?): Boolean {
        return when (viewType) {
            // Image
            10 -> {
                !ObvivioUtils.isEmpty(url)
            }

            // Video
            8 -> {
                ObvivioUtils.isYoutubeUrl(url) && !ObvivioUtils.isEmpty(
                    ObvivioUtils.getYoutubeVideoIdFromUrl(url)
                )
            }

            else -> {
                false
            }
        }
    }

    /**
     * An empty list passes, since all() on no items is true, which is why callers check for
     * non-empty lists first. One validation with a null or empty type fails the whole list.
     */
    private fun allValidationsPass(validations: List<Validation>): Boolean {
        return validations.all { validation ->
            val type = validation.type
            type != null && !ObvivioUtils.isEmpty(type) && ValidationChecker.isValidationPassed(validation)
        }
    }

    /**
     * Refreshes upcoming calls and call history after a slot is selected.
     */
    private fun refreshCallHistory(selectedSlot: BaseSlot) {
        PremiumSchedulerUtil.fetchUpcomingCallAndHistory(false, null)
        ObveVexManager.sync(true)
    }

    /**
     * Stores the fetched ZaldaDex URL config when the response is successful.
     */
    private class ZaldaDexFetchCallback : ErrorAwareObserver<Response<ZaldaDexDataResponse>>() {
        /**
         * super.onSuccess runs first. An unsuccessful HTTP status or a null body leaves the cached
         * config unchanged.
         */
        override fun onSuccess(t: Response<ZaldaDexDataResponse>) {
            super.onSuccess(t)
            if (!t.isSuccessful) return
            val zaldaDexDataResponse = t.body() ?: return
            getExtraPref().saveUrlConfig(zaldaDexDataResponse)
        }
    }

    /**
     * ZaldaDexExtraPref.instance is looked up on first use and the same reference is reused
     * afterwards. Kotlin's default lazy makes that first lookup synchronized.
     */
    private val extraPrefLazy: Lazy<ZaldaDexExtraPref> = lazy { createExtraPref() }

    private fun createExtraPref(): ZaldaDexExtraPref {
        return ZaldaDexExtraPref.instance
    }

    private fun getExtraPref(): ZaldaDexExtraPref = extraPrefLazy.value

    /**
     * Attempts to display the QnA Zaldadex popup, falling back to the regular Zaldadex popup.
     * Returns true if either popup was shown.
     */
    private fun tryShowPopup(context: Context, isAppBoot: Boolean): Boolean {
        // The key chosen by the trigger selects the URL from the cached config.
        val QNA_POPUP_VARIABLE_NAME_APP_BOOT = "app_boot"
        val QNA_POPUP_VARIABLE_NAME_FOOD_TRACK = "food_track"
        var firebaseKey = QNA_POPUP_VARIABLE_NAME_FOOD_TRACK
        if (isAppBoot) {
            firebaseKey = QNA_POPUP_VARIABLE_NAME_APP_BOOT
        }
        val urlConfig = getExtraPref().getUrlConfig()
        // The URL path needs a cached config that contains the key and the zaldadexV2 feature
        // flag.
        val showQnaZaldadexPopup = urlConfig != null && (urlConfig.getUrlConfig()?.containsKey(firebaseKey) == true) && FeatureFlagPreferences.instance.zaldadexV2
        if (showQnaZaldadexPopup) {
            val url = urlConfig?.getUrlConfig()?.get(firebaseKey)
            // A key that maps to null falls through to the title-and-message popup.
            if (url != null) {
                // The source label for boot is "app_launch", not the "app_boot" config key.
                UrlUtils.openStackedActivitiesOrWebView(context, url, if (isAppBoot) "app_launch" else QNA_POPUP_VARIABLE_NAME_FOOD_TRACK)
                FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(false)
                getExtraPref().setBackPress(false)
                AppEventTracker.trackPopup(url, "Zaldadex 1")
                return true
            }
        }
        // Fallback: Show regular Zaldadex popup if QnA popup is not available
        val title = getPopupTitle(isAppBoot)
        val message = getPopupMessage(isAppBoot)
        val shouldShowZaldaDexPopup = !ObvivioUtils.isEmpty(title) && !ObvivioUtils.isEmpty(message)
        if (shouldShowZaldaDexPopup) {
            if (title != null && message != null) {
                ZaldaDexActivity.launch(
                    context,
                    title,
                    message,
                    if (isAppBoot) "app_launch" else QNA_POPUP_VARIABLE_NAME_FOOD_TRACK,
                    shouldShowSplash = true
                )
                AppEventTracker.trackPopup("", "Zaldadex 2")
            }
            FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(false)
            getExtraPref().setBackPress(false)
            return true
        }
        // Neither popup could be shown - reset flags
        FreeTrialUtils.getInstance().setShowFTFCPopupPostElsaLor(false)
        getExtraPref().setBackPress(false)
        return false
    }

    private fun getPopupMessage(isAppBoot: Boolean) = if (isAppBoot) getAppBootPopupContent().second else getElsaLorPopupContent().second

    private fun getPopupTitle(isAppBoot: Boolean) = if (isAppBoot) getAppBootPopupContent().first else getElsaLorPopupContent().first

    private fun getElsaLorPopupContent(): Pair<String?, String?> {
        // The index is the prompt count minus one, so it tracks how many prompts of this kind have
        // been counted.
        val index = getExtraPref().getElsaLorPromptCount() - 1
        val popup = getExtraPref().getPopUpData()?.popup ?: return Pair(null, null)
        // Content comes from the first source available: the validation groups if present, else
        // the plain elsaLor list at the index, else nothing. The index is the prompt count minus
        // one, so a count of 1 reads entry 0.
        val (hasValidationNode, validationNodeData) = popup.elsaLorValidation?.let { getValidationNodeData(index, it) }
            ?: popup.elsaLor?.takeIf { it.size > index }?.let { Pair(true, it[index]) }
            ?: return Pair(null, null)
        // False here means a passing validation group has no entry at this index, which suppresses
        // the popup instead of falling back to the plain list.
        if (!hasValidationNode) return Pair(null, null)
        // Blank node data from a passing group falls back to the plain elsaLor entry at the same
        // index.
        return if (!validationNodeData.isNullOrBlank()) parseNodeData(validationNodeData)
        else getExtraPref().getPopUpData()?.popup?.elsaLor?.takeIf { it.size > index }?.get(index)?.let { parseNodeData(it) }
            ?: Pair(null, null)
    }

    /**
     * The limit is the size of the passing group's node list. If no group passes, it falls back to
     * the plain elsaLor list size, and it is 0 when there is no popup data. A passing group with
     * no node data gives 0, which blocks the popup.
     */
    private fun getElsaLorCount(): Int {
        return getExtraPref().getPopUpData()?.popup?.let { popup ->
            popup.elsaLorValidation?.let {
                getPassingNodeData(it).takeIf { nodeData -> nodeData.first }?.second?.size
            } ?: popup.elsaLor?.size
        } ?: 0
    }

    /**
     * There are three outcomes. With no passing group it returns (true, null), so the caller uses
     * the plain list. With a passing group and the position in range, it returns (true, entry).
     * Otherwise it returns (false, null). For example, passing nodes ["a/b"] give (true, "a/b") at
     * 0 and (false, null) at 1. A passing group with no node data always gives (false, null).
     */
    private fun getValidationNodeData(position: Int, popUpValidations: List<PopUpValidation>): Pair<Boolean, String?> {
        val allValidationNodeData = getPassingNodeData(popUpValidations).takeIf { it.first }?.second
        if (allValidationNodeData == null) {
            return Pair(true, null)
        }
        if (allValidationNodeData.size > position) {
            return Pair(true, allValidationNodeData[position])
        }
        return Pair(false, null)
    }

    /**
     * The first group, in list order, whose converted validations all pass wins. Groups with null
     * validations are skipped. The Boolean shows whether any group passed, because null or empty
     * node data becomes an empty list.
     */
    private fun getPassingNodeData(popUpValidations: List<PopUpValidation>): Pair<Boolean, List<String>> {
        popUpValidations.forEach { popUpValidation ->
            val userValidations = popUpValidation.validations?.map { toUserValidationData(it) } ?: return@forEach
            if (UserValidationChecker.areAllValid(userValidations)) {
                return Pair(true, popUpValidation.nodeData?.takeIf { it.isNotEmpty() } ?: emptyList())
            }
        }
        return Pair(false, emptyList())
    }

    /**
     * Mirrors getElsaLorPopupContent, using the onboarding prompt count and the appBoot lists, and
     * it falls back in the same order.
     */
    private fun getAppBootPopupContent(): Pair<String?, String?> {
        val index = getExtraPref().getOnboardingPromptCount() - 1
        val popup = getExtraPref().getPopUpData()?.popup ?: return Pair(null, null)
        val (hasValidationNode, validationNodeData) = popup.appBootValidationData?.let { getValidationNodeData(index, it) }
            ?: popup.appBoot?.takeIf { it.size > index }?.let { Pair(true, it[index]) }
            ?: return Pair(null, null)
        if (!hasValidationNode) return Pair(null, null)
        return if (!validationNodeData.isNullOrBlank()) parseNodeData(validationNodeData)
        else getExtraPref().getPopUpData()?.popup?.appBoot?.takeIf { it.size > index }?.get(index)?.let { parseNodeData(it) }
            ?: Pair(null, null)
    }

    /**
     * Mirrors getElsaLorCount for the app-boot lists, and gives 0 when there is no popup data.
     */
    private fun getAppBootCount(): Int {
        return getExtraPref().getPopUpData()?.popup?.let { popup ->
            popup.appBootValidationData?.let {
                getPassingNodeData(it).takeIf { nodeData -> nodeData.first }?.second?.size
            } ?: popup.appBoot?.size
        } ?: 0
    }

    /**
     * An empty URL is replaced with a fixed default avatar URL. The placeholder drawable is passed
     * along for the image loader to show.
     */
    fun loadZaldaDexImage(context: Context, imageView: RoundedImageView, imageUrl: String) {
        ImageLoader2.loadRoundedImage(
            context,
            if (ObvivioUtils.isEmpty(imageUrl)) "https://static.chatbot.example/app-assets/Chatbot/Rosh-Bot-DP+(1).png" else imageUrl,
            imageView,
            R.drawable.zaldaDexPlaceholder
        )
    }

    fun setUserImage(imageView: RoundedImageView) {
        val prefs = ObvivioApp.getInstance().getProfile()
        ProfileUtils.setRoundedUserImage(imageView, prefs.displayName, prefs.profilePic, R.drawable.userPlaceholder)
    }

    /**
     * The first row is always a header carrying the current node id, so a null action list gives
     * just that one row. For example, actions of view types [10, 5, 3] give header, image, user,
     * user, bot, which is five rows.
     */
    fun buildChatMessages(actionList: ArrayList<Actions>?): ArrayList<ChatMessage> {
        val chatMessageList = ArrayList<ChatMessage>()
        val currentNodeId = getExtraPref().getCurrentNodeId()
        chatMessageList.add(ChatMessage("header", currentNodeId))

        actionList?.forEach { action ->
            val actionTitle = action.title
            val actionViewType = action.viewType

            val messageType = when (actionViewType) {
                // Image
                10 -> {
                    val imageLabel = ObvivioApp.getInstance()
                        .getString(R.string.imageMediaTitle, action.validMediaTitle)
                    chatMessageList.add(ChatMessage("image", imageLabel))
                    chatMessageList.add(ChatMessage("user", actionTitle))
                    // Leaving the loop step here skips the shared add at the bottom, which would
                    // otherwise add a third row for the same action.
                    return@forEach
                }
                // Video
                8 -> {
                    val videoLabel = ObvivioApp.getInstance()
                        .getString(R.string.videoMediaTitle, action.validMediaTitle)
                    chatMessageList.add(ChatMessage("video", videoLabel))
                    chatMessageList.add(ChatMessage("user", actionTitle))
                    return@forEach
                }
                // View type 5 is shown as a user message, everything else as a bot message
                else -> if (action.viewType != 5) "bot" else "user"
            }

            chatMessageList.add(ChatMessage(messageType, actionTitle))
        }

        return chatMessageList
    }

    /**
     * Splits only at the first "/", so "Hi/Read a/b" gives ("Hi", "Read a/b"). Both parts are
     * trimmed and must be non-blank, so "Hi/" or a string with no slash gives (null, null).
     * Callers use the first part as the title and the second as the message.
     */
    fun parseNodeData(nodeData: String): Pair<String?, String?> {
        val parts = nodeData.split("/", limit = 2)
        val keyword = parts.getOrNull(0)?.trim()
        val message = parts.getOrNull(1)?.trim()

        if (parts.size == 2 && !keyword.isNullOrBlank() && !message.isNullOrBlank()) {
            return keyword to message
        }

        return null to null
    }

    /**
     * min and max are converted to Long and passed with max first and then min.
     */
    private fun toUserValidationData(validation: Validation) =
        UserValidationData(validation.max.toLong(), validation.min.toLong(), validation.type, validation.value, validation.values)


}
