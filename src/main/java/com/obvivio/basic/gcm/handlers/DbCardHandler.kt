/*
 * Turns a "db_card" push payload into coupon, dashboard and popup card state and, unless the type
 * is "db_card", into a notification that is shown now or scheduled with an alarm. handle gates the
 * payload on the app version code. handleCard then saves any coupon, stores the card, and builds a
 * CardNotification from either the bundle or the "data" JSON. The notificationId field carries
 * state through these steps: resolveCardId sets it first, and later steps may overwrite it with
 * fixed ids for popup or sticky cards. The CardNotificationHelper companion builds the
 * notification, and buildNotification sets the shared title that showCard then reads.
 */
package com.obvivio.basic.gcm.handlers

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvivio.basic.cards.CardNotificationActions as CardNotificationAction
import app.notify.BundleHandler
import app.notify.NotificationBundleHandler
import app.ui.events.ChatOpenedEvent
import com.obvivio.base.utils.BaseNotificationUtils
import com.obvivio.base.utils.BaseImageLoader as BitmapLoader
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.MyRandom
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.CardNotificationActivity
import com.obvivio.basic.models.CardNotification
import com.obvivio.basic.persistence.CouponPreferences
import com.obvivio.basic.persistence.DashboardCardPreferences
import com.obvivio.basic.persistence.PopupCardPreferences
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
import java.util.HashMap
import java.util.Locale

class DbCardHandler : BundleHandler {
    /**
     * Notification id for the card being handled. It is overwritten at the start of every handle
     * call, so this value only applies before the first push.
     */
    private var notificationId = 1452

    override fun getName(): String {
        return "db_card"
    }

    override fun handle(context: Context, bundle: Bundle) {
        // This has to run before handleCard, which may replace the id for popup or sticky cards.
        notificationId = resolveCardId(bundle)

        // Without "vc" the card is always handled. With it, the current version code is compared
        // to the bundle value. For vc "120" on version 118: with no qualifier the card is skipped
        // (118 >= 120 is false), "below" handles it, and "equal" or "above" skip it.
        if (bundle.containsKey("vc")) {
            val currentVersionCode = ObvivioApp.getInstance().versionCode()
            // A null "vc" value is read as 0, which passes the plain >= check for any non-negative
            // version code.
            val versionCodeQual = bundle.getString("vc") ?: "0"
            val versionCodeFromBundle = Integer.parseInt(versionCodeQual)
            if (bundle.containsKey("vc_qualifier")) {
                val qualifier = BundleUtils.getString(
                    bundle,
                    "vc_qualifier",
                    "equal"
                )
                // A qualifier other than equal, below or above matches no branch, so the card is
                // dropped without any logging.
                when {
                    qualifier == "equal" && currentVersionCode == versionCodeFromBundle -> handleCard(
                        context,
                        bundle
                    )
                    qualifier == "below" && currentVersionCode < versionCodeFromBundle -> handleCard(
                        context,
                        bundle
                    )
                    qualifier == "above" && currentVersionCode > versionCodeFromBundle -> handleCard(
                        context,
                        bundle
                    )
                }
            } else if (currentVersionCode >= versionCodeFromBundle) {
                handleCard(context, bundle)
            }
        } else {
            handleCard(context, bundle)
        }
    }

    /**
     * Returns a random non-negative id unless the "ll" extra holds JSON with an integer "ca",
     * which then becomes the id. For example, ll {"ca": 77} gives 77. Malformed JSON or a missing
     * "ca" throws JSONException, and the random id is kept.
     */
    private fun resolveCardId(extras: Bundle?): Int {
        var cardId = MyRandom().nextNonNegativeInt()
        if (extras != null && extras.containsKey("ll")) {
            try {
                val ll = JSONObject(extras.getString("ll")!!)
                cardId = ll.getInt("ca")
            } catch (e: JSONException) {
                // keep the random id
            }
        }
        return cardId
    }

    private fun handleCard(context: Context, extras: Bundle) {
        // The card JSON as a string. When it is null, dashboard and popup storage are skipped, and
        // so is the notification unless the source is localytics.
        val data = extras.getString("data", null)
        // This runs before any type check, so a coupon in the payload is saved even when no card
        // or notification follows.
        saveCoupon(data)
        // A missing "type" defaults to "all". That type both stores a dashboard card and shows a
        // notification.
        val type = extras.getString("type", "all")
        val subType = extras.getString("sub_type", null)

        // Every type except "notification" adds the card to the dashboard. "all_deep_link" also
        // ties the card to the current notification id.
        if (!type.equals("notification", ignoreCase = true) && data != null) {
            if (type.equals("all_deep_link", ignoreCase = true)) {
                DashboardCardPreferences.getInstance().addCardWithNotification(data, notificationId)
            } else {
                DashboardCardPreferences.getInstance().addCard(data)
            }
        }

        if ("popup".equals(subType, ignoreCase = true)) {
            // Popup cards use this fixed id instead of the resolved card id. The sticky override
            // further down leaves a popup's id unchanged.
            notificationId = 23471

            // Put the coupon code into the popup card's text, in case the card
            // is shown as a notification.
            if (data != null) {
                val newJson = appendCouponContent(context, data)
                // The stored popup card is the coupon-augmented JSON, not the raw data string.
                PopupCardPreferences.getInstance().addCard(newJson)
            }
        }

        // Type "db_card" stops here, so those cards only reach dashboard and popup storage and
        // never produce a notification.
        if (!type.equals("db_card", ignoreCase = true)) {
            val vibrate = DeepLinkUtils.getBooleanFromDeepLink(extras, "vibrate")
            val sound = DeepLinkUtils.getBooleanFromDeepLink(extras, "sound")
            try {
                val cardNotification: CardNotification
                val source = extras.getString("source", null)
                // Localytics pushes build the notification from the bundle extras. All other
                // sources need the data JSON, and when it is missing nothing is shown.
                if (source != null && source == "localytics") {
                    cardNotification = CardNotification(extras)
                } else if (data != null) {
                    cardNotification = CardNotification(data)
                } else {
                    return
                }
                val elapseTime = cardNotification.elapseTime
                // An elapseTime of 0 or less means the card never expires. Otherwise the card is
                // dropped once the current time passes it: elapseTime 1000 with now at 2000
                // returns here.
                if (elapseTime > 0 && System.currentTimeMillis() > elapseTime) {
                    // This notification has already expired.
                    return
                }

                // Top-level "title" and "body" in data replace the header and content parsed by
                // CardNotification. A failure here is logged, and the parsed values stay in place.
                try {
                    val json = JSONObject(data!!)
                    if (json.has("title")) {
                        cardNotification.setHeader(json.getString("title"))
                    }
                    if (json.has("body")) {
                        cardNotification.setContent(json.getString("body"))
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }

                // Sticky cards that are not popups use id 121 instead of the resolved id. A sticky
                // popup keeps 23471.
                if (cardNotification.isSticky) {
                    if (!"popup".equals(subType, ignoreCase = true)) {
                        notificationId = 121
                    }
                }

                // Cards with a future display time are scheduled through an alarm without forcing
                // sticky, and all others are shown at once. In both calls a null data ends the
                // method before anything is scheduled or shown.
                if (cardNotification.isFutureDisplayTime) {
                    CardNotificationHelper.scheduleCard(
                        context,
                        cardNotification,
                        vibrate,
                        sound,
                        type,
                        subType,
                        data ?: return,
                        notificationId,
                        false
                    )
                } else {
                    CardNotificationHelper.showCard(
                        context,
                        cardNotification,
                        vibrate,
                        sound,
                        type,
                        subType,
                        data ?: return,
                        notificationId
                    )
                }
            } catch (e: JSONException) {
                // A JSONException from building the CardNotification is logged, and no
                // notification is shown for this push.
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * When data holds a non-empty "coupon_code", this stores the code and its optional
     * "coupon_code_expiry" and resets the discount-included plans to null. It then applies the
     * changes and publishes ChatOpenedEvent. Null data, bad JSON or a missing or empty coupon
     * leaves the stored coupon untouched.
     */
    private fun saveCoupon(data: String?) {
        if (data != null) {
            try {
                val jsonObject = JSONObject(data)
                // With a null fallback, optString returns null when the key is absent, which the
                // isEmpty check then rejects.
                val couponCode =
                    jsonObject.optString("coupon_code", null)
                if (!ObvivioUtils.isEmpty(couponCode)) {
                    val expiryTime: String? =
                        if (jsonObject.has("coupon_code_expiry")) jsonObject.getString(
                            "coupon_code_expiry"
                        ) else null
                    CouponPreferences.getInstance().setKnownCouponCode(couponCode)
                        .setKnownCouponCodeExpiry(expiryTime).setDiscountIncludedPlans(null)
                        .applyChanges()
                    ChatOpenedEvent().publish()
                }
            } catch (e: JSONException) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Returns data with a coupon line appended to its "content", and to "body" when body is
     * present, written as escaped HTML. For example, coupon "save10" appends the localized prompt
     * and SAVE10 in a red font tag inside an h3. Without a coupon code, or when "content" is
     * missing or the JSON is malformed, the original string is returned.
     */
    private fun appendCouponContent(
        context: Context,
        data: String
    ): String {
        var newContent: String
        try {
            val jsonObject = JSONObject(data)
            val couponCode =
                jsonObject.optString("coupon_code")
            // getString throws when "content" is absent. Control then goes to the catch, and data
            // is returned unchanged.
            var contentText = jsonObject.getString("content")

            // Use the "body" string as our content, if it exists.
            newContent = jsonObject.optString("body")
            // optString returns an empty string for a missing body, so "content" stays the base
            // text in that case.
            if (!ObvivioUtils.isEmpty(newContent)) {
                contentText = newContent
            }

            // Use a default star drawable when no icon is set.
            if (ObvivioUtils.isEmpty(jsonObject.optString("icon"))) {
                jsonObject.put("icon", "ic_dialog_star")
                jsonObject.put("icon_type", "drawable")
            }

            // append our coupon code to the content.
            if (!ObvivioUtils.isEmpty(couponCode)) {
                val sb = StringBuilder(contentText)
                // The markup is written with HTML entities for some characters, so the card text
                // carries them in escaped form.
                sb.append("&lt;h3/>")
                sb.append(context.getString(R.string.use_coupon_code_def))
                sb.append("&lt;font color=&quot;#ef3033&quot;&gt;")
                    .append(couponCode.uppercase(Locale.ROOT)).append("&lt;/font&gt;")
                    .append("&lt;/h3>")
                jsonObject.put("content", sb.toString())

                // body is only overwritten when it was present, so a payload without a body does
                // not gain one.
                if (!ObvivioUtils.isEmpty(newContent)) {
                    jsonObject.put("body", sb.toString())
                }
                newContent = jsonObject.toString()
            } else {
                newContent = data
            }
        } catch (e: JSONException) {
            CrashReporter.logException(e)
            newContent = data
        }
        return newContent
    }

    /**
     * Notification helpers shared by every handler instance. buildNotification assigns title, and
     * showCard reads it right after that call, so that order must be kept.
     */
    companion object CardNotificationHelper {
        /**
         * Header of the most recently built notification. It stays null until a buildNotification
         * call finds a non-null header.
         */
        private var title: CharSequence? = null


        /**
         * Sets an alarm whose PendingIntent starts a service to show the card later:
         * ForegroundNotificationService for sticky cards and DeferredNotificationService for all
         * others. The alarm time is displayTime normally, or a time derived from elapseTime when
         * forceSticky is set. Any exception along the way is logged.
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
            forceSticky: Boolean
        ) {
            try {
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                val internalIntent: Intent
                if (notification.isSticky) {
                    internalIntent = ForegroundNotificationService.createIntent(
                        context,
                        vibrate,
                        sound,
                        notificationType,
                        subType,
                        data,
                        notificationId,
                        forceSticky
                    )
                } else {
                    internalIntent = DeferredNotificationService.createIntent(
                        context, vibrate, sound, notificationType, subType, data,
                        notificationId
                    )
                }
                // The request code is the current time truncated to Int plus one. Calls made at
                // different milliseconds therefore get separate PendingIntents instead of updating
                // an earlier one.
                val pendingWakeUpIntent = PendingIntent.getService(
                    context,
                    System.currentTimeMillis().toInt() + 1,
                    internalIntent,
                    DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
                )
                var time: Long
                if (forceSticky) {
                    // In this scenario we have an expiry in the card, and we want to show
                    // that card as a sticky notification if it's less than 2 hours from now.
                    val millisUntilExpiry = notification.elapseTime - System.currentTimeMillis()
                    if (millisUntilExpiry < 0) {
                        // Card already expired? fail safe
                        time = System.currentTimeMillis()
                    } else if (millisUntilExpiry > 7200000L) {
                        // Card will expire in more than 2 hours, show it 2 hours from now.
                        time = System.currentTimeMillis() + 7200000L
                    } else {
                        // Card will expire in less than 2 hours, so show it at that time.
                        time = notification.elapseTime
                    }
                } else {
                    // Without forceSticky the alarm fires at displayTime. handleCard only
                    // schedules when isFutureDisplayTime is true.
                    time = notification.displayTime
                }

                setAlarm(alarmManager, time, pendingWakeUpIntent)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        /**
         * Shows a card immediately. Sticky cards go to ForegroundNotificationService as a
         * foreground service with forceSticky false. Other cards are built here, posted in the
         * "others" group and reported to CleverTap with source "backend".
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
                    context, ForegroundNotificationService.createIntent(
                        context, vibrate, sound, notificationType, subType, data, notificationId,
                        false
                    )
                )
            } else {
                val notificationBuilder: NotificationCompat.Builder?
                notificationBuilder = buildNotification(
                    context,
                    cardNotification,
                    vibrate,
                    sound,
                    notificationType,
                    subType,
                    data,
                    notificationId
                )
                // A card missing its header or content yields no builder, so nothing is posted or
                // reported.
                if (notificationBuilder == null) {
                    return
                }
                try {
                    val notificationManagerCompat = NotificationManagerCompat.from(context)
                    // Passes the title that the buildNotification call above just assigned.
                    NotificationUtils.showGroupedNotification(
                        context,
                        notificationManagerCompat,
                        notificationId,
                        "others",
                        notificationBuilder,
                        title
                    )

                    CleverTapUtils.sendNotificationSourceAnalytics(
                        "backend",
                        title?.toString(),
                        cardNotification.eventDataMap
                    )
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }
            }
        }

        /**
         * Builds the notification, returning null when the header or content is missing. When an
         * analytics url exists, each call also sends its "notification/" request, even if the
         * builder is never posted.
         */
        internal fun buildNotification(
            context: Context,
            notification: CardNotification,
            vibrate: Boolean,
            sound: Boolean,
            notificationType: String,
            subType: String?,
            data: String,
            notificationId: Int
        ): NotificationCompat.Builder? {
            var notificationBuilder: NotificationCompat.Builder
            // The shared title is assigned only when header is non-null. A null header returns
            // before title is touched.
            title = notification.header ?: return null
            val text = notification.content ?: return null
            var showNotificationButtons = true
            try {
                // show_notification_buttons is read only for popup cards. It defaults to true when
                // the key is missing or the JSON fails to parse.
                if ("popup".equals(subType, ignoreCase = true)) {
                    val json = JSONObject(data)
                    showNotificationButtons = json.optBoolean("show_notification_buttons", true)
                }
            } catch (e: JSONException) {
                CrashReporter.logException(e)
            }

            val iconUrl: String? = notification.imageUrl

            val notificationAction =
                CardNotificationAction(context, notification, notificationId)
            // These extras are shared by the content, positive and negative intents. The popup and
            // all_deep_link flags added below therefore also reach the button intents created
            // later.
            val extras = HashMap<String, String>(1)
            extras["extra_notification_card_model"] = data
            if (notification.isSticky) {
                extras["is_sticky"] = "true"
            }

            // data is the stringified notification json model.
            val defaultPendingIntent: PendingIntent?
            val intent = Intent(context, CardNotificationActivity::class.java)
            intent.putExtra("extra_notification_card_model", data)
            // Types "notification" and "all_deep_link" route taps through CardNotificationAction.
            // Every other type opens CardNotificationActivity with the card JSON.
            if (notificationType.equals("notification", ignoreCase = true)) {
                if ("popup".equals(subType, ignoreCase = true)) {
                    extras["is_sub_type_popup"] = "true"
                }
                defaultPendingIntent = notificationAction.createContentIntent(extras)
            } else if (notificationType.equals(
                    "all_deep_link",
                    ignoreCase = true
                )
            ) {
                extras["is_type_all_deep_link"] = "true"
                defaultPendingIntent = notificationAction.createContentIntent(extras)
            } else {
                defaultPendingIntent = PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt() + 1,
                    intent,
                    DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag()
                )
            }

            if (notificationAction.hasAnalyticsUrl()) { // report the notification to the analytics url
                ObvivioUtils.makeRequest(notificationAction.getAnalyticsUrl() + "notification/")
            }

            val smallIconRes = BaseNotificationUtils.getNotificationSmallIcon(context)
            val `when` = System.currentTimeMillis()

            // A dismissal broadcasts to NotificationRemoved with the notification id and, when an
            // analytics url exists, the "notificationDismissed/" url.
            val onCancelIntent = Intent(context, NotificationRemoved::class.java)
            onCancelIntent.action = "com.obvivio.ACTION_NEW_NOTIFICATION_DISMISSED"
            onCancelIntent.putExtra("notification_id", notificationId)
            if (notificationAction.hasAnalyticsUrl()) {
                onCancelIntent.putExtra(
                    "analytics_url",
                    notificationAction.getAnalyticsUrl() + "notificationDismissed/"
                )
            }
            // The request code comes from the current time, as in scheduleCard.
            val pendingOnCancelIntent = PendingIntent.getBroadcast(
                context,
                System.currentTimeMillis().toInt() + 1,
                onCancelIntent,
                DeepLinkUtils.getImmutablePendingIntentFlag()
            )

            notificationBuilder =
                NotificationCompat.Builder(context, "others")
            // BigTextStyle is the default style, and applyBigPicture may replace it with
            // BigPictureStyle when an image loads.
            notificationBuilder.setContentTitle(title).setContentText(text)
                .setSmallIcon(smallIconRes).setWhen(`when`)
                .setColor(ContextCompat.getColor(context, R.color.notification_color))
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setDeleteIntent(pendingOnCancelIntent)

            // Sticky cards stay ongoing and are not removed by a tap. Other cards are removed when
            // tapped.
            if (notification.isSticky) {
                notificationBuilder.setOngoing(true).setAutoCancel(false)
            } else {
                notificationBuilder.setOngoing(false).setAutoCancel(true)
            }

            val onPositiveIntent = notificationAction.createPositiveIntent(extras)
            val onNegativeIntent = notificationAction.createNegativeIntent(extras)
            if (sound) {
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            }
            if (vibrate) {
                notificationBuilder.setVibrate(NotificationBundleHandler.DEFAULT_VIBRATE_PATTERN)
            }
            if (defaultPendingIntent != null) {
                notificationBuilder.setContentIntent(defaultPendingIntent)
            }

            // With 1 or 2 buttons and an iconType other than drawable, neither buttons nor a
            // picture are added, and the big-text notification is returned. A buttonCount outside
            // 0 to 2 gives the same result.
            when (notification.buttonCount) {
                0 -> {
                    notificationBuilder = applyBigPicture(
                        notificationBuilder,
                        iconUrl!!,
                        title,
                        text,
                        notification.iconType,
                        notification.icon
                    )
                }
                1 -> {
                    if (notification.iconType.equals("drawable", true)) {
                        val positiveDrawable = UIUtils.getDrawable(
                            context,
                            notification.positiveButtonIcon,
                            R.drawable.ic_notification_action_default
                        )
                        // When show_notification_buttons is false the action is left out, but the
                        // picture is still applied.
                        if (showNotificationButtons) {
                            notificationBuilder.addAction(
                                positiveDrawable,
                                notification.positiveLabel,
                                onPositiveIntent
                            )
                        }
                        notificationBuilder = applyBigPicture(
                            notificationBuilder,
                            iconUrl!!,
                            title,
                            text,
                            notification.iconType,
                            notification.icon
                        )
                    }
                }
                2 -> {
                    if (notification.iconType.equals("drawable", true)) {
                        if (showNotificationButtons) {
                            val positiveDrawable = UIUtils.getDrawable(
                                context,
                                notification.positiveButtonIcon,
                                R.drawable.ic_notification_action_default
                            )
                            val negativeDrawable = UIUtils.getDrawable(
                                context,
                                notification.negativeButtonIcon,
                                R.drawable.ic_notification_action_default
                            )

                            notificationBuilder.addAction(
                                positiveDrawable,
                                notification.positiveLabel,
                                onPositiveIntent
                            )
                                .addAction(
                                    negativeDrawable,
                                    notification.negativeLabel,
                                    onNegativeIntent
                                )
                        }

                        notificationBuilder = applyBigPicture(
                            notificationBuilder, iconUrl!!, title, text, notification.iconType,
                            notification.icon
                        )
                    }
                }
            }

            return notificationBuilder
        }

        /**
         * Sets BigPictureStyle when imageUrl is non-empty and the bitmap loads. It returns right
         * after that attempt whether or not a bitmap came back, so only an empty url or a load
         * exception falls through to the large-icon step. A large icon is loaded from icon only
         * for an iconType other than drawable with a non-null icon, which buildNotification
         * reaches only when buttonCount is 0.
         */
        fun applyBigPicture(
            builder: NotificationCompat.Builder,
            imageUrl: String,
            title: CharSequence?,
            message: CharSequence, iconType: String, icon: String?
        ): NotificationCompat.Builder {
            var notificationBuilder = builder
            if (!ObvivioUtils.isEmpty(imageUrl)) {
                try {
                    val originalImageBitmap = BitmapLoader.getOriginalSizeBitmap(imageUrl)
                    if (originalImageBitmap != null) {
                        val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        bigPictureStyle.setBigContentTitle(title)
                        bigPictureStyle.setSummaryText(message)
                        bigPictureStyle.bigPicture(originalImageBitmap)
                        // This replaces the BigTextStyle set in buildNotification, with the
                        // message as summary text.
                        notificationBuilder = notificationBuilder.setStyle(bigPictureStyle)
                    }
                    return notificationBuilder
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                }

            }
            if (iconType.equals("drawable", ignoreCase = true) ||
                icon == null
            ) {
                ObvivioUtils.isEmpty(imageUrl)
                return notificationBuilder
            }
            val originalImageBitmap = BitmapLoader.getOriginalSizeBitmap(icon)
            if (originalImageBitmap != null) {
                notificationBuilder.setLargeIcon(originalImageBitmap)
            }
            return notificationBuilder
        }
    }
}
