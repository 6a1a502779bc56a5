/*
 * Runs the user's referral features from the details held in ReferralManager: fetching and caching
 * them, sharing a referral code or link, redeeming activation codes, and a one-time notification
 * about credits earned at signup. Sharing goes through shareReferralLink, which either shares text
 * directly or asks for a generated link. The ShareLinkCallback for that link then calls
 * shareReferral with getShareTextWithUrl or defaultShareText. Every question about credit expiry
 * goes through getNextExpiringCredit, which sorts the stored expiring credits and takes the
 * earliest. Network calls run on IO threads, and their results reach observers that write back
 * into ReferralManager or preferences.
 */
package com.obvivio.basic.referral

import app.referral3.ReferralAnalytics
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.share.BranchHolder
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.NotificationUtils2
import com.obvivio.base.utils.ShareUtils2 as TextShareUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.plans.plan_comparison.view.activity.PlanComparisonActivityV3
import com.obvivio.basic.referral.models.ExpiringCredits
import com.obvivio.basic.referral.models.ReferralData
import com.obvivio.basic.referral_2025.data.repository.ReferralRepositoryImplementation
import com.obvivio.basic.referral_2025.domain.usecases.GetReferralDetails
import com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingComposeActivity
import com.obvivio.basic.rest.SettingsApi
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.ShareUtils
import com.obvivio.basic.utils.ToastUtils
import commonres.R as CommonR
import app.promo.CouponRepository as DiyProgramApi
import app.invitefriends.ReferralDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.notify.NotificationBundleHandler
import org.json.JSONException
import org.json.JSONObject
import referral.ReferralInfo
import format.Resource
import retrofit2.Response
import app.base.rx.BaseErrorObserver
import sharelink.ShareLinkBuilder
import diary.share.ReferralActions
import viewutils.TextUtils2
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * As an object it is a single shared instance, reachable directly and through the ShareLinkBuilder
 * and ReferralActions interfaces.
 */
object ReferralUtils : ShareLinkBuilder, ReferralActions {

    /**
     * The caller's eventMap is added after the user type, so it can override ref_user_type.
     * share_button_clicked and user_action are put last, so they always win. The 3 is only an
     * initial capacity.
     */
    private fun sendShareEvent(eventMap: Map<String, String>?, packageName: String?, eventName: String) {
        val eventParams = HashMap<String, Any>(3).apply {
            putAll(getUserTypeParams())
            eventMap?.let { putAll(it) }
            // Only one exact package name counts as the messaging app; any other package, or null
            // for the plain share sheet, reports share_icon.
            put(
                "share_button_clicked",
                if ("com.whatsapp" == packageName) "whatsapp" else "share_icon"
            )
            put("user_action", "share_code")
        }
        CleverTapUtils2.sendEventWithMap(eventName, eventParams)
    }

    /**
     * A fetch is due when nothing was ever fetched or the last fetch fell on a different calendar
     * day. A fetch at 23:50 makes one at 00:05 due, while fetches at 09:00 and 18:00 on the same
     * day do not.
     */
    private fun isFetchDue() : Boolean {
        val recentCalendar = ReferralManager.getInstance().getLastFetchTime()
        return recentCalendar == null || !DateUtils2.areSameDays(recentCalendar, DateUtils2.getCalendar())
    }

    /**
     * True only while the earliest-expiring credit has not passed and the credits dialog has been
     * shown fewer than 3 times, so shown counts 0, 1 and 2 qualify.
     */
    @JvmStatic
    fun isEligibleForReferral() : Boolean {
        return hasUnexpiredCredits() && 3 > ReferralManager.getInstance().getCreditsDialogShownCount()
    }

    /**
     * A forced call always requests the referral_info config. Otherwise it requests only when no
     * referral info is stored, or when DateUtils2.daysBetween of now and the stored fetch time is
     * 7 or more. A result of 6 keeps the stored info.
     */
    @JvmStatic
    fun refreshReferralInfo(isForced : Boolean) {
        if(isForced) {
            SettingsApi.fetchConfigSettings("referral_info")
        } else {
            val manager = ReferralManager.getInstance()
            val refreshedCalendar = DateUtils2.getCalendar()
            refreshedCalendar.timeInMillis = manager.getReferralInfoFetchedAt()
            val alreadyFetched = DateUtils2.daysBetween(DateUtils2.getCalendar(), refreshedCalendar)
            if(manager.getReferralInfo() == null || alreadyFetched >= 7) {
                SettingsApi.fetchConfigSettings("referral_info")
            }
        }
    }

    @JvmStatic
    fun showExpiringCreditsNotification(context: Context) {
        val manager = ReferralManager.getInstance()
        // Runs only after a code was applied at signup, and not when the referee incentive is
        // plan_extension. Missing details count as not plan_extension.
        if(manager.getReferralCodeAppliedDuringSignup() && !(manager.getReferralDetails()?.incentive?.referree?.type == "plan_extension")) {
            val credits = manager.getCreditsEarnedLoginSignup()
            var expiryDateText = manager.getLoginSignupErrorMsg()
            // Earned credits take priority: with 5 credits and an error message both stored, the
            // credits text is shown and the message is ignored.
            if(credits > 0 || !TextUtils.isEmpty(expiryDateText)) {
                val notificationTitle: String
                expiryDateText = when {
                    credits > 0 -> {
                        notificationTitle = context.getString(R.string.referral_credits_expiry_notification_title)
                        context.getString(R.string.referral_expiring_credits_notification_text,
                            ObvivioApp.getInstance().profile.displayName, credits)
                    }
                    !TextUtils.isEmpty(expiryDateText) -> {
                        notificationTitle = context.getString(R.string.referral_expiry_notification_title)
                        expiryDateText
                    } else -> return
                }
                // Tapping the notification opens the referral landing screen, and setAutoCancel
                // removes the notification once tapped.
                val intent = Intent(context, ReferralLandingComposeActivity::class.java)
                val contentIntent = PendingIntent.getActivity(context, 0, intent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag())

                val smallIcon = NotificationUtils2.getNotificationSmallIcon(context)
                val time = System.currentTimeMillis()
                val notificationManagerCompat = NotificationManagerCompat.from(context)
                val builder: NotificationCompat.Builder = NotificationCompat.Builder(context)
                builder.setContentTitle(notificationTitle).setContentText(expiryDateText)
                    .setSmallIcon(smallIcon).setWhen(time)
                    .setColor(ContextCompat.getColor(context, R.color.hme_pink_primary_res)).setAutoCancel(true)
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                builder.setVibrate(NotificationBundleHandler.DEFAULT_VIBRATE_PATTERN)
                if (contentIntent != null) {
                    builder.setContentIntent(contentIntent)
                }
                NotificationUtils.showGroupedNotification(context, notificationManagerCompat,
                    732397, "others", builder, notificationTitle)

                // All three signup values are reset after posting, so a later call finds the flag
                // false and posts nothing.
                manager.setReferralCodeAppliedDuringSignup(false)
                manager.setCreditsEarnedLoginSignup(0)
                manager.setLoginSignupErrorMsg(null)
            }
        }
    }

    @JvmStatic
    fun redeemReferringActivationCode(context : Context, referringParams : JSONObject) {
        // A missing key returns quietly and an empty code is skipped. A value that getString
        // cannot read is logged instead of thrown.
        if(!referringParams.has("activation_code")) {
            return
        }
        try {
            referringParams.getString("activation_code")?.let {
                if(!it.isEmpty()) {
                    redeemActivationCode(context, it)
                }
            }
        } catch (error : JSONException) {
            CrashReporter.logError(error)
        }
    }

    @JvmStatic
    fun fetchAndSaveReferralData(forceRefresh : Boolean) {
        // Goes to the network only when forced or when isFetchDue finds no fetch yet today.
        if(!isFetchDue() && !forceRefresh) {
            return // do not fetch
        }
        val repository = ReferralRepositoryImplementation.create()
        val applicationContext = BaseApplication.getInstance().applicationContext
        val getReferralDetailsUseCase = GetReferralDetails(repository, applicationContext)
        // Collected on a new IO scope, so this returns before any result arrives. An error
        // publishes an empty item. Success first saves the details, stamping the fetch time, and
        // then publishes them, so the stored copy already matches what is published.
        getReferralDetailsUseCase.getReferralDetails().onEach {
            when(it) {
                is Resource.Error -> ReferralDetailsItem(null).publish()
                is Resource.Loading -> {}
                is Resource.Success -> {
                    val referralDetails = it.data
                    saveReferralDetails(referralDetails)
                    ReferralDetailsItem(referralDetails).publish()
                }
            }
        }.launchIn(CoroutineScope(Dispatchers.IO))
    }

    private fun loadReferralBitmap(context : Context): Bitmap? {
        val referralInfo = ReferralManager.getInstance().getReferralDetails()
        var bitmap : Bitmap? = null
        try {
            // The free trial incentive picks a different image. A decode failure is logged and
            // yields null, which makes shareReferral fall back to text only.
            bitmap = BitmapFactory.decodeResource(context.resources,
                if(isFreeTrialIncentive(referralInfo)) R.drawable.share_get_referral2
                else R.drawable.share_referral)
        } catch (error : Exception) {
            CrashReporter.logException(error)
        }
        return bitmap
    }

    /**
     * Returns the credit with the earliest expiry, or null when the details, credits or list are
     * missing or the list is empty. Collections.sort reorders the stored list itself. Credits
     * expiring in 10 and in 3 days yield the 3-day one.
     */
    private fun getNextExpiringCredit(referralDetails: ReferralDetails?) : ExpiringCredits? {
        if(referralDetails == null) {
            return null
        }
        val credits = referralDetails.credits ?.expiringCredits ?: return null

        if (!credits.isEmpty()) {
            Collections.sort(credits) { firstCredits: ExpiringCredits?, secondCredits: ExpiringCredits? ->
                compareByExpiry(firstCredits, secondCredits)
            }
            return credits[0]
        } else {
            return null
        }
    }

    /**
     * Orders by expiry date, earliest first. A null credit or a null date on either side compares
     * as 0, that is, equal.
     */
    private fun compareByExpiry(firstCredits: ExpiringCredits?, secondCredits: ExpiringCredits?): Int {
        if (firstCredits != null && secondCredits != null) {
            val firstExpiryDate = firstCredits.getExpiryDate()
            val secondExpiryDate = secondCredits.getExpiryDate()
            return if (firstExpiryDate != null && secondExpiryDate != null) firstExpiryDate.compareTo(secondExpiryDate) else 0
        }
        return 0
    }

    fun saveReferralCode(referralCode: String) {
        ReferralManager.getInstance().setReferralCode(referralCode)
    }

    /**
     * A null share text shows an error toast and forces a refetch of referral details instead of
     * sharing. Otherwise the image is imageId when given, else the default referral image, else
     * text alone. The screen name, referrals_v2 or referral, serves as both the share's screen and
     * the analytics event name.
     */
    fun shareReferral(context: Context, shareableText: String?, eventMap: Map<String, String>?, packageName: String? = null,
                      shouldSendEvent: Boolean, isReferralV2 : Boolean = false, imageId : Int = -1) {
        val screenName = if(isReferralV2) "referrals_v2"
                else "referral"
        if(shareableText == null) {
            ToastUtils.showMessage(CommonR.string.oops_referral_share)
            fetchAndSaveReferralData(true)
            return
        }
        if(imageId != -1) {
            ShareUtils.shareBitmapWithText(context, BitmapFactory.decodeResource(context.resources, imageId),
                shareableText, screenName, "referral_code", null, packageName, false)
        } else {
            val referralImage = loadReferralBitmap(context)
            if (referralImage != null) {
                ShareUtils.shareBitmapWithText(context, referralImage, shareableText, screenName,
                    "referral_code", null, packageName, false)
            } else {
                TextShareUtils.shareText(context, shareableText, screenName, "referral_code", packageName, null)
            }
        }
        if(shouldSendEvent) {
            sendShareEvent(eventMap, packageName, screenName)
        }
    }

    fun hasUnexpiredCredits() : Boolean {
        // Only the earliest-expiring credit is checked: if it has passed, this returns false even
        // when later credits are still valid.
        val referralDetails = ReferralManager.getInstance().getReferralDetails() ?: return false
        val nextExpiryCredit = getNextExpiringCredit(referralDetails)
        return nextExpiryCredit != null && !DateUtils2.isDatePassed(nextExpiryCredit.getExpiryDate())
    }

    fun openPlanComparison(context: Context) {
        PlanComparisonActivityV3.start(context)
    }

    /**
     * Sent with link generation in shareReferralLink and returned by getBranchLinkData. It is
     * signup_get_ft for a free trial incentive and plan_extension in every other case, including
     * missing details.
     */
    override fun getSource(): String {
        val referralDetails = ReferralManager.getInstance().getReferralDetails()
        return if (isFreeTrialIncentive(referralDetails)) "signup_get_ft" else "plan_extension"
    }

    /**
     * The toast and the activation_code_present event happen at once. The coupon call runs on the
     * IO scheduler, and RedeemCouponObserver handles its result on the main thread.
     */
    fun redeemActivationCode(context: Context, couponCode: String) {
        val diyProgramApi = DiyProgramApi()
        ToastUtils.showMessage(R.string.redeeming_activation_code)
        diyProgramApi.applyCoupon(couponCode, false).subscribeOn(
            Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RedeemCouponObserver(context))
        CleverTapUtils2.sendEvent("activation_code_present")
    }

    /**
     * Submits [referralCode] to the backend.
     * @param networkAdapter This parameter is nullable. If it is null, then it will use the code for shared preference usage.
     * @param referralCode The referral code to submit.
     */
    fun submitReferralCode(origin : String, referralCode: String, networkAdapter: BaseErrorObserver<Response<ReferralInfo>>?) {
        // The default observer writes the outcome into ReferralManager. Offline, a toast is shown
        // and nothing is submitted.
        val observer = networkAdapter ?: ReferralCodeObserver()
        if (!BaseUtils.isNetworkAvailable()) {
            ObvivioUtils.showToast(ObvivioApp.getInstance().resources.getString(R.string.msg_no_intenet))
            return
        }
        ReferralApiClient.getInstance().submitReferral(referralCode, origin).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    fun shareStoredReferralCode(origin: String = "ob") {
        val code = ReferralManager.getInstance().getReferralCode()
        if(ObvivioUtils.isEmpty(code)) {
            return
        }
        // The non-null assertion relies on ObvivioUtils.isEmpty having rejected null above.
        submitReferralCode(origin, code!!, null)
    }

    @WorkerThread
    fun redeemSavedCoupon() : Boolean {
        val couponCode = AppConfigPreference.getInstance().activationCode
        if (couponCode.isNullOrBlank()) {
            return false
        }
        val model = DiyProgramApi().applyCoupon(couponCode, false).blockingGet()
        val response = model.body()
        if (model.isSuccessful && response != null && response.isSuccess) {
            AppConfigPreference.getInstance().activationCode = null
        } else {
            CrashReporter.logException(Exception("error activating diy from code, ${model.code()}"))
        }
        CleverTapUtils2.sendEvent("activation_code_present")
        return true
    }

    fun copyReferralText(context: Context) {
        try {
            val referralDetails = ReferralManager.getInstance().getReferralDetails()
            // The code can be null, and the clip is then made with null text. Any exception,
            // including one from the clipboard service, is logged and shown as a generic error
            // toast.
            val code = referralDetails?.sections?.inviteFriends?.shareOptions?.referralCode
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard != null) {
                val clip = ClipData.newPlainText(context.getString(R.string.referral_code), code)
                clipboard.setPrimaryClip(clip)
                ObvivioUtils.showToast(R.string.referral_code_copied)
            } else {
                ObvivioUtils.showToast(R.string.error_something_wrong)
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ObvivioUtils.showToast(R.string.error_something_wrong)
        }
    }

    /** The referral code goes out the same way as the referral link, with the default image. */
    override fun shareReferralCode(
        packageName: String?,
        context: Context,
        triggerEvent: String?,
        deepLinkSource: String?,
        sourceValue: String?,
        shareText: String?,
    ) {
        shareReferralLink(packageName, context, triggerEvent, deepLinkSource, sourceValue, shareText)
    }

    /** Sharing leaves nothing on screen (the share sheet closes itself), so there is nothing to close. */
    override fun dismiss() = Unit

    /**
     * Stops with a warning when no referral details are stored. The incentive type event is sent
     * before the branches below, so every later path fires it. Offline, the given text or
     * defaultShareText is shared without a link, and any given text is shared as it is. Only with
     * no text and a network is a link generated, and ShareLinkCallback then calls shareReferral.
     */
    fun shareReferralLink(packageName : String?, context: Context, triggerEvent : String? = null, deepLinkSource : String? = null,
                          sourceValue : String? =  "", shareText : String? = null, imageId : Int = -1) {
        val referralDetails = ReferralManager.getInstance().getReferralDetails()
        if(referralDetails == null) {
            CrashReporter.logWarning("referral details null")
            ObvivioUtils.showToast(context.getString(CommonR.string.error_something_wrong))
            return
        }
        referralDetails.incentive ?.referrer ?.type ?.let {
            CleverTapUtils2.sendEventWithExtra("referrals_v2", "ref_incentive_type", it)
        }
        val commonMap = ReferralAnalytics.buildSourceParams(triggerEvent, deepLinkSource, sourceValue ?: "")
        if(!BaseUtils.isNetworkAvailable()) {
            shareReferral(context, shareText ?: defaultShareText, commonMap, packageName, true, true, imageId)
            return
        }
        if(TextUtils2.hasText(shareText)) {
            shareReferral(context, shareText, commonMap, packageName, true, true, imageId)
            return
        }
        BranchHolder.instance.generateReferralLink(context, BranchReferralParams(),
            getSource(), ShareLinkCallback(context, commonMap, packageName, imageId))
    }

    /**
     * Null when there is no expiring credit or its expiry date is null; otherwise the text is
     * formatted with that credit's amount.
     */
    fun getExpiryText(referralDetails: ReferralDetails) : String? {
        val creditWithEarliestExpiry = getNextExpiringCredit(referralDetails)
        return if(creditWithEarliestExpiry == null) {
            null
        } else {
            val nextExpiryDate = DateUtils2.getCalendar()
            val expiry = creditWithEarliestExpiry.getExpiryDate()
            if(expiry == null) {
                null
            } else {
                nextExpiryDate.time = expiry
                val numberOfDays = creditWithEarliestExpiry.amount
                ObvivioApp.getInstance().getString(R.string.referral_expiry_date, numberOfDays)
            }
        }
    }

    /**
     * Returns the earliest expiry date only while it has not passed. A passed earliest date gives
     * null even if later credits remain valid.
     */
    fun getValidExpiryDate(referralDetails: ReferralDetails?) : Date? {
        if(referralDetails == null) {
            return null
        }
        val creditWithEarliestExpiry = getNextExpiringCredit(referralDetails) ?: return null
        val expiry = creditWithEarliestExpiry.getExpiryDate()
        return if(DateUtils2.isDatePassed(expiry)) {
                null
            } else {
                expiry
            }
    }

    /**
     * The user's own referral code, as the referral details give it for sharing; null when none.
     */
    val referralCode: String?
        get() = ReferralManager.getInstance().getReferralDetails()?.sections?.inviteFriends?.shareOptions?.referralCode

    /**
     * Prefers the share button's deeplink text with one trailing space. Otherwise it formats
     * referral_message with the code upper-cased in both places, so ab12 becomes AB12.
     * Locale.ENGLISH keeps the upper-casing independent of the device language.
     */
    val defaultShareText: String?
        get() {
        val details = ReferralManager.getInstance().getReferralDetails() ?: return null
        val title = details.sections ?.inviteFriends ?.shareOptions ?.shareCodeButton ?.deeplink
        if(!TextUtils.isEmpty(title)) {
            return title + " "
        }
        val code = details.sections ?.inviteFriends ?.shareOptions ?.referralCode
        return if(code != null) {
            val upperCaseCode = code.uppercase(Locale.ENGLISH)
            ObvivioApp.getInstance().getString(R.string.referral_message,
                upperCaseCode, upperCaseCode)
        } else {
            null
        }
    }

    /** ReferralV2Activity's share: [shareText] (see getShareLink/getDefaultShareLink) goes out through shareReferral. */
    fun startShare(context: Context, shareText: String?, eventMap: Map<String, String>?, packageName: String?,
                   shouldSendEvent: Boolean, isReferralV2: Boolean) =
        shareReferral(context, shareText, eventMap, packageName, shouldSendEvent, isReferralV2)

    /** The share text with a generated link. */
    fun getShareLink(url: String): String? = getShareTextWithUrl(url)

    /** The share text without a generated link (offline, or when the link fails). */
    fun getDefaultShareLink(): String? = defaultShareText

    /** The tag (the feature) a referral link is generated for. */
    fun getBranchLinkData(): String = getSource()

    /** A referral that grants a free trial changes the user's plan, so everything is refreshed after it. */
    fun shouldRefreshAfterApply(referralData: ReferralData?): Boolean =
        referralData?.incentive?.referree?.type.equals("free_trial", ignoreCase = true)

    /** A Google Pay referral campaign (its bucket name says so). */
    fun isGPayReferral(referralData: ReferralData): Boolean =
        referralData.referralBucketName?.contains("gpay", ignoreCase = true) == true

    /**
     * Makes the same choice as defaultShareText, but adds the link. The deeplink text is trimmed
     * and followed by a space, the link and a space, so text Join me with link U gives Join me U
     * plus a space. When appendBranch is false the link is empty, which leaves two spaces after
     * the text.
     */
    fun getShareTextWithUrl(url : String) : String? {
        val details = ReferralManager.getInstance().getReferralDetails() ?: return null
        val title = details.sections ?.inviteFriends ?.shareOptions ?.shareCodeButton ?.deeplink
        val finalBranchLink = if(details.appendBranch) url else ""
        if(!TextUtils.isEmpty(title)) {
            return title?.trim() + " " + finalBranchLink + " "
        }
        val code = details.sections ?.inviteFriends ?.shareOptions ?.referralCode
        return if(code != null) {
            ObvivioApp.getInstance().getString(R.string.referral_shareable_text,
                code.uppercase(Locale.ENGLISH), finalBranchLink)
        } else {
            null
        }
    }

    /**
     * Negative or missing remaining credits count as 0, so -2 gives 0 and 7 gives 7.
     */
    fun getCreditsAmount() : Int {
        val details =  ReferralManager.getInstance().getReferralDetails()
        return if(details != null) {
            val remaining = details.credits ?.remaining ?: 0
            if(remaining > 0) {
                remaining
            } else 0
        } else 0
    }

    /**
     * Trial is checked before paid, so a user who is both is reported as free_trial.
     * sendShareEvent merges this single entry into every share event.
     */
    fun getUserTypeParams() : Map<out String, Any> {
        val userParams = HashMap<String, Any>(1)
        val userType = when {
            ObvivioApp.getInstance().profile.isOnTrial -> "free_trial"
            ObvivioApp.getInstance().profile.isPaidUser -> "premium"
            else -> "free"
        }
        userParams["ref_user_type"] = userType
        return userParams
    }

    /**
     * Both incentive checks compare the referee type ignoring case, and return false when the
     * details or the type are null.
     */
    fun isCreditsIncentive(referralDetails: ReferralDetails?): Boolean {
        val type = referralDetails?.incentive?.referree?.type
        return "credits".equals(type, ignoreCase = true)
    }

    fun isFreeTrialIncentive(referralDetails: ReferralDetails?): Boolean {
        val type = referralDetails?.incentive?.referree?.type
        return "ft".equals(type, ignoreCase = true)
    }

    /**
     * Stores the details, even null, and stamps the fetch time in one chained change, so
     * isFetchDue stays false for the rest of the day.
     */
    fun saveReferralDetails(referralDetails : ReferralDetails?) {
        ReferralManager.getInstance().setReferralDataV2(referralDetails).setLastFetchTime(DateUtils2.getCalendar()).applyChanges()
    }

}
