/*
 * Handles "db_card" push messages by gating them on the app version code, storing the card payload
 * and showing or scheduling a system notification for it. handle sets the instance field
 * lastNotificationCode from the bundle and then calls processCard, which may replace it with the
 * popup or sticky code before passing it on as the notification id. processCard saves any coupon,
 * stores the card in CardStore or PopupCardStore, builds a CardNotification, and either calls
 * showCard at once or scheduleCard to set an alarm for later. The companion methods need no
 * instance: showCard hands sticky cards to a foreground service and otherwise builds the
 * notification through buildNotification and applyImageStyle. The static headerText must be set by
 * buildNotification before showCard reads it.
 */
package com.obvivio.basic.gcm.handlers

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.BaseIntentUtils
import com.obvivio.base.utils.BaseNotificationUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MyRandom
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.CardNotificationActivity
import com.obvivio.basic.cards.CardNotificationActions
import com.obvivio.basic.events.CouponAppliedEvent
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNotificationGCMHandler
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler
import com.obvivio.basic.models.CardNotification
import com.obvivio.basic.persistence.CardStore
import com.obvivio.basic.persistence.CouponPreference
import com.obvivio.basic.persistence.PopupCardStore
import com.obvivio.basic.receiver.NotificationRemoved
import com.obvivio.basic.services.DeferredNotificationService
import com.obvivio.basic.services.ForegroundNotificationService
import com.obvivio.basic.utils.BundleUtils
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.NotificationUtils
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.setAlarm
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class CardGCMHandler : GCMHandler {

    /**
     * Besides naming this handler, the same string is checked against the bundle's "type" in
     * processCard, where it means store the card but show no notification.
     */
    override val type = "db_card"

    /**
     * Notification id for the message being handled. handle overwrites it on every call, and
     * processCard may overwrite it again, so it only holds the id of the most recent message.
     */
    private var lastNotificationCode = DEFAULT_NOTIFICATION_CODE

    /**
     * Version gate: with "vc"="120" and no qualifier, an app at 125 passes because 125 >= 120.
     * With qualifier "below", the same app is skipped because 125 < 120 is false. A qualifier
     * other than "equal", "below" or "above" processes nothing.
     */
    override fun handle(context: Context, bundle: Bundle) {
        // Read before processCard runs, because processCard uses this value as the deep-link card
        // id and as the default notification id.
        lastNotificationCode = readCardId(bundle)

        if (bundle.containsKey("vc")) {
            val currentVc = ObvivioApp.getInstance().getVersionCode()
            // A "vc" key holding a null value counts as 0, so the no-qualifier check passes on
            // every version.
            val expectedVc = (bundle.getString("vc") ?: "0").toInt()
            if (bundle.containsKey("vc_qualifier")) {
                // "equal" is passed as the default value for the qualifier lookup.
                val vcType = BundleUtils.getString(
                    bundle, "vc_qualifier",
                    "equal"
                )
                if (vcType == "equal" && currentVc == expectedVc) {
                    processCard(context, bundle)
                } else if (vcType == "below" && currentVc < expectedVc) {
                    processCard(context, bundle)
                } else if (vcType == "above" && currentVc > expectedVc) {
                    processCard(context, bundle)
                }
            } else if (currentVc >= expectedVc) {
                processCard(context, bundle)
            }
        } else {
            processCard(context, bundle)
        }
    }

    /**
     * Builds the popup variant of the payload. A non-empty "body" replaces "content" as the base
     * text, and "ic_dialog_star" is put in as a drawable icon when "icon" is empty. When
     * "coupon_code" is non-empty, escaped markup with the coupon label and the upper-cased code is
     * appended. The result is written to "content", and also to "body" if a body was present.
     * newData is only reassigned inside the coupon branch, so without a coupon the input string
     * comes back unchanged, icon defaults included.
     */
    private fun appendCouponToContent(context: Context, data: String): String {
        var newData = data
        try {
            val jsonObject = JSONObject(data)
            val couponCode = jsonObject.optString("coupon_code")
            // getString throws when "content" is missing, which sends control to the catch block.
            var content = jsonObject.getString("content")
            val initiallyPresentBody = jsonObject.optString("body")
            if (!ObvivioUtils.isEmpty(initiallyPresentBody)) {
                content = initiallyPresentBody
            }
            if (ObvivioUtils.isEmpty(jsonObject.optString("icon"))) {
                jsonObject.put("icon", "ic_dialog_star")
                jsonObject.put("icon_type", "drawable")
            }
            if (!ObvivioUtils.isEmpty(couponCode)) {
                val newContent = StringBuilder(content).apply {
                    append("&lt;h3/>")
                    append(context.getString(R.string.coupon_code_text))
                    append("&lt;font color=&quot;#ef3033&quot;&gt;")
                    append(couponCode!!.uppercase(Locale.getDefault()))
                    append("&lt;/font&gt;&lt;/h3>")
                }
                jsonObject.put("content", newContent.toString())
                if (!ObvivioUtils.isEmpty(initiallyPresentBody)) {
                    jsonObject.put("body", newContent.toString())
                }
                newData = jsonObject.toString()
            }
        } catch (e: JSONException) {
            // On any JSON failure the original string is returned, with no popup changes.
            ErrorLogger.logException(e)
        }
        return newData
    }

    /**
     * Starts from a random id so every message still gets some id. It is replaced by the integer
     * "ca" inside the JSON string under "ll". A parse failure or a missing "ca" keeps the random
     * value.
     */
    private fun readCardId(extras: Bundle?): Int {
        var cardId = MyRandom().nextInt()
        if (extras != null && extras.containsKey("ll")) {
            try {
                val jsonObject = JSONObject(extras.getString("ll"))
                cardId = jsonObject.getInt("ca")
            } catch (e: JSONException) {
            }
        }
        return cardId
    }

    /**
     * Order matters here: the coupon is saved first, then the card is stored, then the popup is
     * stored, and only then is a notification decided on. Because of this, a "db_card" type still
     * updates the coupon and the stores before returning.
     */
    private fun processCard(context: Context, bundle: Bundle) {
        val data = bundle.getString("data", null)
        applyCoupon(data)
        val type = bundle.getString("type", "all")
        val subType = bundle.getString("sub_type", null)
        // Types default to "all". Types other than "notification" are stored as cards when data
        // exists, and "all_deep_link" cards are stored under the current notification id.
        if (!type.equals("notification", ignoreCase = true)
            && data != null
        ) {
            if (type.equals("all_deep_link", ignoreCase = true)) {
                CardStore.getInstance().addDeepLinkCard(data, lastNotificationCode)
            } else {
                CardStore.getInstance().addCard(data)
            }
        }
        // A popup replaces the notification id with the popup code, so a popup notification reuses
        // one fixed id.
        if ("popup".equals(subType, ignoreCase = true)) {
            lastNotificationCode = DEFAULT_NOTIFICATION_CODE_POPUP
            // A popup sub type without "data" adds no popup card.
            if (data != null) {
                val newData = appendCouponToContent(context, data)
                PopupCardStore.getInstance().addCard(newData)
            }
        }

        if (type.equals("db_card", ignoreCase = true)) {
            return
        }

        try {
            // Both flags are read from the bundle itself, not from the data JSON.
            val vibrate = BaseIntentUtils.getBooleanFromDeepLink(bundle, "vibrate")
            val sound = BaseIntentUtils.getBooleanFromDeepLink(bundle, "sound")

            var cardNotif: CardNotification? = null
            val source = bundle.getString("source", null)
            // For the "localytics" source the model is built from the bundle. Otherwise it comes
            // from the data string, and with neither there is nothing to show.
            if (source != null && source == "localytics") {
                cardNotif = CardNotification(bundle)
            } else if (data != null) {
                cardNotif = CardNotification(data)
            }

            if (cardNotif == null) {
                return
            }
            // An elapseTime of 0 or less means no expiry. A positive elapseTime already in the
            // past drops the notification entirely.
            if (cardNotif.elapseTime > 0 && System.currentTimeMillis() > cardNotif.elapseTime) {
                return
            }
            try {
                // "title" and "body" in the data JSON override the model's header and content. Any
                // failure here, including a missing data string, is logged and the model's own
                // values are kept.
                val jsonObject = JSONObject(data)
                if (jsonObject.has("title")) {
                    cardNotif.header = jsonObject.getString("title")
                }
                if (jsonObject.has("body")) {
                    cardNotif.content = jsonObject.getString("body")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }

            // Sticky notifications other than popups get their own notification id
            if (cardNotif.isSticky && !"popup".equals(
                    subType,
                    ignoreCase = true
                )
            ) {
                lastNotificationCode = STICKY_NOTIFICATION_CODE
            }

            // A displayTime in the past shows the card now, and a future one is scheduled for that
            // time with cancel=false. In both branches a null data string returns before anything
            // is shown.
            if (cardNotif.displayTime < System.currentTimeMillis()) {
                showCard(context, cardNotif, vibrate, sound, type!!, subType, data ?: return, lastNotificationCode)
            } else {
                scheduleCard(
                    context,
                    cardNotif,
                    vibrate,
                    sound,
                    type!!,
                    subType,
                    data ?: return,
                    lastNotificationCode,
                    false
                )
            }
        } catch (e: JSONException) {
            // Parsing errors raised while building the model or its flags end here and are only
            // logged.
            ErrorLogger.logException(e)
        }
    }

    /**
     * When "coupon_code" is non-empty, saves it together with "coupon_code_expiry" (null when
     * absent) and clears any add-on. It then posts CouponAppliedEvent so listeners can react. An
     * empty or missing code changes nothing.
     */
    private fun applyCoupon(data: String?) {
        if (data == null) {
            return
        }
        try {
            val jsonObject = JSONObject(data)
            val couponCode = jsonObject.optString("coupon_code", null)
            if (!ObvivioUtils.isEmpty(couponCode)) {
                val couponExpiry: String? = if (jsonObject.has("coupon_code_expiry")) {
                    jsonObject.getString("coupon_code_expiry")
                } else {
                    null
                }
                CouponPreference.getInstance()
                    .setCouponCode(couponCode)
                    .setCouponExpiry(couponExpiry)
                    .setCouponAddOn(null)
                    .applyChanges()

                CouponAppliedEvent().post()
            }
        } catch (e: JSONException) {
            ErrorLogger.logException(e)
        }
    }

    companion object {

        private const val DEFAULT_NOTIFICATION_CODE = 1452
        private const val DEFAULT_NOTIFICATION_CODE_POPUP = 23471
        private const val STICKY_NOTIFICATION_CODE = 121
        /**
         * 2 h × 60 min × 60 s × 1000 ms = 7,200,000. This is the farthest ahead that scheduleCard
         * with cancel=true will set its alarm.
         */
        private const val TWO_HOURS_IN_MILLIS = 7200000L

        /**
         * Title of the notification built last. It is set in buildNotification and read by
         * showCard for grouping and analytics after building, so it reflects whichever card was
         * built most recently.
         */
        var headerText: CharSequence? = null

        /**
         * Sticky cards are handed to ForegroundNotificationService with cancel=false and are not
         * built here. Other cards are built, and a null builder (missing header or content) shows
         * nothing. Otherwise the notification is posted through NotificationUtils in the "others"
         * group with headerText, and a "backend" analytics event is sent. Failures while posting
         * are logged.
         */
        fun showCard(
            context: Context,
            cardNotification: CardNotification,
            vibrate: Boolean,
            sound: Boolean,
            notificationType: String,
            subType: String?,
            data: String,
            notificationId: Int
        ) {
            if (cardNotification.isSticky) {
                ContextCompat.startForegroundService(
                    context,
                    ForegroundNotificationService.getIntent(
                        context,
                        vibrate,
                        sound,
                        notificationType,
                        subType,
                        data,
                        notificationId,
                        false
                    )
                )
                return
            }

            val builder = buildNotification(
                context, cardNotification, vibrate, sound, notificationType, subType, data, notificationId
            )
            if (builder != null) {
                try {
                    val notificationManager = NotificationManagerCompat.from(context)
                    NotificationUtils.showGroupedNotification(
                        context,
                        notificationManager,
                        notificationId,
                        "others",
                        builder,
                        headerText
                    )
                    CleverTapUtils.sendNotificationSourceAnalytics(
                        "backend",
                        headerText?.toString(),
                        cardNotification.eventDataMap
                    )
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
        }

        /**
         * Returns null when the model has no header or no content. Otherwise it assembles a
         * NotificationCompat.Builder with content, dismiss and button intents, plus an optional
         * image or large icon chosen by buttonCount and iconType.
         */
        private fun buildNotification(
            context: Context,
            cardNotification: CardNotification,
            vibrate: Boolean,
            sound: Boolean,
            notificationType: String,
            subType: String?,
            data: String,
            notificationId: Int
        ): NotificationCompat.Builder? {
            val title = cardNotification.header ?: return null
            headerText = title
            val content = cardNotification.content ?: return null

            var showButtons = true

            // Only popups can hide action buttons. They are shown unless the data sets
            // "show_notification_buttons" to false, and a parse failure keeps them shown.
            if ("popup".equals(subType, ignoreCase = true)) {
                try {
                    showButtons = JSONObject(data).optBoolean("show_notification_buttons", true)
                } catch (e: JSONException) {
                    ErrorLogger.logException(e)
                }
            }

            val imageUrl = cardNotification.imageUrl

            val actionCreator = CardNotificationActions(context, cardNotification, notificationId)
            // String extras passed to CardNotificationActions for every intent it creates. They
            // always carry the raw data and a sticky flag when it applies, and the branch below
            // adds popup or deep-link flags.
            val bundle = HashMap<String, String>(1)
            bundle["extra_notification_card_model"] = data
            if (cardNotification.isSticky) {
                bundle["is_sticky"] = "true"
            }

            val intent = Intent(context, CardNotificationActivity::class.java)
            intent.putExtra("extra_notification_card_model", data)
            // "notification" and "all_deep_link" types get a content intent from the action
            // creator. Any other type opens CardNotificationActivity directly with the data as an
            // extra. A request code taken from the current time keeps each PendingIntent distinct,
            // so an earlier one is not updated in place.
            val pi: PendingIntent? = if (notificationType.equals(
                    "notification",
                    ignoreCase = true
                )
            ) {
                if ("popup".equals(subType, ignoreCase = true)) {
                    bundle["is_sub_type_popup"] = "true"
                }
                actionCreator.getContentIntent(bundle)
            } else if (notificationType.equals("all_deep_link", ignoreCase = true)) {
                bundle["is_type_all_deep_link"] = "true"
                actionCreator.getContentIntent(bundle)
            } else {
                PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt() + 1,
                    intent,
                    BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag()
                )
            }

            // Sends one analytics request with "notification/" appended to the base URL each time
            // a notification is built.
            if (actionCreator.hasAnalyticsUrl()) {
                ObvivioUtils.makeRequest("${actionCreator.getAnalyticsUrl()}notification/")
            }

            val smallIcon = BaseNotificationUtils.getNotificationSmallIcon(context)

            val whenTime = System.currentTimeMillis()

            // Dismissing the notification broadcasts to NotificationRemoved with the id and, when
            // available, the analytics URL with "notificationDismissed/" appended.
            val intentNotificationRemoved = Intent(context, NotificationRemoved::class.java).apply {
                action = "com.obvivio.ACTION_NEW_NOTIFICATION_DISMISSED"
                putExtra("notification_id", notificationId)
                if (actionCreator.hasAnalyticsUrl()) {
                    putExtra("analytics_url", actionCreator.getAnalyticsUrl() + "notificationDismissed/")
                }
            }
            val pendingIntentNotificationRemoved = PendingIntent.getBroadcast(
                context,
                System.currentTimeMillis().toInt() + 1,
                intentNotificationRemoved,
                BaseIntentUtils.getImmutablePendingIntentFlag()
            )

            // Sticky notifications are ongoing and stay after a tap, while others are removable
            // and cancel themselves when tapped. BigTextStyle is the default style and may be
            // replaced by applyImageStyle.
            var notificationBuilder = NotificationCompat.Builder(context, "others").apply {

                setContentTitle(headerText)
                setContentText(content)
                setSmallIcon(smallIcon)
                setWhen(whenTime)
                setColor(ContextCompat.getColor(context, R.color.primary_notification_text))
                setStyle(NotificationCompat.BigTextStyle().bigText(content))
                setDeleteIntent(pendingIntentNotificationRemoved)

                if (cardNotification.isSticky) {
                    setOngoing(true)
                    setAutoCancel(false)
                } else {
                    setOngoing(false)
                    setAutoCancel(true)
                }
            }

            // Both button intents are created up front, even when no buttons end up being added.
            val positiveButtonAction = actionCreator.getPositiveIntent(bundle)
            val negativeButtonAction = actionCreator.getNegativeIntent(bundle)

            if (sound) {
                notificationBuilder = notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            }
            if (vibrate) {
                notificationBuilder = notificationBuilder.setVibrate(AbstractNotificationGCMHandler.VIBRATION_PATTERN)
            }
            if (pi != null) {
                notificationBuilder = notificationBuilder.setContentIntent(pi)
            }

            // For 1 or 2 buttons, actions and the image are only added when iconType is
            // "drawable", and showButtons can still suppress the actions. Count 0 always tries the
            // image, and applyImageStyle mutates the same builder, so ignoring its return value
            // loses nothing. Any other count adds neither buttons nor an image.
            when (cardNotification.buttonCount) {
                1 -> {
                    val icon1: Int
                    if (cardNotification.iconType.equals("drawable", ignoreCase = true)) {
                        icon1 = UIUtils.getDrawable(
                            context, cardNotification.positiveButtonIcon, R.drawable.ic_notification_button
                        )
                        if (showButtons) {
                            notificationBuilder =
                                notificationBuilder.addAction(icon1, cardNotification.positiveLabel, positiveButtonAction)
                        }
                        notificationBuilder = applyImageStyle(
                            notificationBuilder,
                            imageUrl!!,
                            headerText,
                            content,
                            cardNotification.iconType,
                            cardNotification.icon
                        )
                    }
                }

                2 -> {
                    val icon1: Int
                    val icon2: Int
                    if (cardNotification.iconType.equals("drawable", ignoreCase = true)) {
                        if (showButtons) {
                            icon1 = UIUtils.getDrawable(
                                context, cardNotification.positiveButtonIcon, R.drawable.ic_notification_button
                            )
                            icon2 = UIUtils.getDrawable(
                                context, cardNotification.negativeButtonIcon, R.drawable.ic_notification_button
                            )
                            notificationBuilder = notificationBuilder.addAction(icon1, cardNotification.positiveLabel, positiveButtonAction)
                                .addAction(icon2, cardNotification.negativeLabel, negativeButtonAction)
                        }
                        notificationBuilder = applyImageStyle(
                            notificationBuilder,
                            imageUrl!!,
                            headerText,
                            content,
                            cardNotification.iconType,
                            cardNotification.icon
                        )
                    }
                }

                0 -> {
                    applyImageStyle(
                        notificationBuilder, imageUrl!!, headerText, content,
                        cardNotification.iconType, cardNotification.icon
                    )
                }
            }

            return notificationBuilder
        }

        /**
         * A non-empty imageUrl that loads becomes a BigPictureStyle with the title and the message
         * as summary text. After an image attempt that throws nothing, the method returns even if
         * no bitmap loaded, so the icon below is skipped. An exception falls through to the icon
         * step. For non-drawable icon types, the icon string is loaded as a bitmap and set as the
         * large icon.
         */
        fun applyImageStyle(
            builder: NotificationCompat.Builder,
            imageUrl: String,
            title: CharSequence?,
            message: CharSequence,
            iconType: String,
            icon: String?
        ): NotificationCompat.Builder {

            if (!ObvivioUtils.isEmpty(imageUrl)) {
                try {
                    val resultBitmap: Bitmap? = BaseImageLoader.getOriginalSizeBitmap(imageUrl)
                    if (resultBitmap != null) {
                        val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        bigPictureStyle.setBigContentTitle(title)
                        bigPictureStyle.setSummaryText(message)
                        bigPictureStyle.bigPicture(resultBitmap)
                        builder.setStyle(bigPictureStyle)
                    }
                    return builder
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
            if (!iconType.equals("drawable", ignoreCase = true)) {
                if (icon == null) {
                    return builder
                }
                val resultBitmap: Bitmap? = BaseImageLoader.getOriginalSizeBitmap(icon)
                if (resultBitmap != null) {
                    builder.setLargeIcon(resultBitmap)
                }
            }

            return builder
        }

        /**
         * Sets an alarm that starts a service to post the card later:
         * ForegroundNotificationService for sticky cards (forwarding cancel) and
         * DeferredNotificationService otherwise. Errors are logged.
         */
        @SuppressLint("NewApi")
        fun scheduleCard(
            context: Context,
            notification: CardNotification,
            vibrate: Boolean,
            sound: Boolean,
            notificationType: String,
            subType: String?,
            data: String,
            notificationId: Int,
            cancel: Boolean
        ) {
            try {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val notificationIntent: Intent = if (notification.isSticky) {
                    ForegroundNotificationService.getIntent(
                        context,
                        vibrate,
                        sound,
                        notificationType,
                        subType,
                        data,
                        notificationId,
                        cancel
                    )
                } else {
                    DeferredNotificationService.getIntent(
                        context,
                        vibrate,
                        sound,
                        notificationType,
                        subType,
                        data,
                        notificationId
                    )
                }

                val alarmIntent = PendingIntent.getService(
                    context,
                    System.currentTimeMillis().toInt() + 1,
                    notificationIntent,
                    BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag()
                )

                // With cancel=true the alarm targets elapseTime, limited to two hours ahead.
                // Expiring in 3 h gives a difference of 10,800,000, which is more than 7,200,000,
                // so the alarm fires in 2 h. Expiring in 30 min fires at elapseTime. An elapseTime
                // already past fires now. Without cancel, the alarm fires at displayTime.
                val timeInMillis: Long = if (cancel) {
                    val difference = notification.elapseTime - System.currentTimeMillis()
                    if (difference < 0) {
                        // When time has already elapsed, this should trigger immediately
                        System.currentTimeMillis()
                    } else if (difference > TWO_HOURS_IN_MILLIS) {
                        System.currentTimeMillis() + TWO_HOURS_IN_MILLIS
                    } else {
                        notification.elapseTime
                    }
                } else {
                    notification.displayTime
                }
                alarmManager.setAlarm(timeInMillis, alarmIntent)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

    }
}
