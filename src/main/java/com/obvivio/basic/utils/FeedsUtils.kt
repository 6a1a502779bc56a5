/*
 * Groups helpers for the feed screens: icons for feed sources, choosing the profile screen for a
 * tapped user id, building a share chooser, copying text, and reading or changing the feed
 * notification mute setting through FeedApi. Sharing works in two steps: prepareShareIntent
 * attaches a broadcast PendingIntent to the chooser, and the receiver built by feedsReceiver and
 * registered by registerShareIntentReceiver reports which app was picked. The receiver is kept in
 * the shared receiver field, so register and unregister act on the same object. Mute calls run on
 * the IO scheduler, deliver on the main thread, and post FeedUpdateEvent so screens can re-read
 * FeedsPreference.
 */
package com.obvivio.basic.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import com.obvivio.basic.R
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.MeTabUserActivity
import com.obvivio.basic.activities.ProfileV2Activity
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.feeds.models.Actor
import com.obvivio.basic.feeds.models.Post
import com.obvivio.basic.persistence.AppConfigPreference
import compat.registerReceiverInstantApps

object FeedsUtils {

    /**
     * Built once by feedsReceiver and then reused, so unregistering removes the same object that
     * was registered.
     */
    var receiver: BroadcastReceiver? = null

    private const val EXTRA_FEED_TYPE = "feed_type"
    private const val EXTRA_FEED_CONTENT_ID = "content_id"

    /**
     * A post is custom only when its verb is "content-custom", in any letter case. An empty verb
     * returns false.
     */
    fun isCustomFeed(post: Post): Boolean {
        val verb = post.verb
        return !ObvivioUtils.isEmpty(verb) && verb.equals("content-custom", ignoreCase = true)
    }

    fun setFeedFilterIcon(context: Context, imgView: ImageView, actor: Actor?, roundedCornerSize: Int) {
        // The remote icon is loaded only when iconTypeValue is 1 and iconUrl is not empty. The
        // fallback after ?: covers a null actor, a null type, or any type other than 1.
        actor?.iconTypeValue?.takeIf { it == 1 }?.let {
            val iconUrl = actor.iconUrl
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader2.loadRoundedCornerImage(context, iconUrl, imgView, roundedCornerSize)
            } else {
                imgView.setImageResource(R.drawable.defaultFeedSourceIcon)
            }
        } ?: imgView.setImageResource(R.drawable.defaultFeedSourceIcon)
    }

    /**
     * Follows the same rules as setFeedFilterIcon but loads a round image with a placeholder
     * instead of a rounded corner image.
     */
    fun setFeedSourceIcon(context: Context, imgView: ImageView, actor: Actor?) {
        actor?.iconTypeValue?.takeIf { it == 1 }?.let {
            val iconUrl = actor.iconUrl
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader2.loadRoundedImage(context, iconUrl, imgView, R.drawable.roundedImagePlaceholder)
            } else {
                imgView.setImageResource(R.drawable.defaultFeedSourceIcon)
            }
        } ?: imgView.setImageResource(R.drawable.defaultFeedSourceIcon)
    }

    /**
     * The order of checks matters. A cached expert opens the bio screen even if the id matches the
     * signed-in user; then the user's own id opens their profile; any other id opens the
     * other-user screen. Calling instance may create the helper, and while its first load runs the
     * expert check finds nothing.
     */
    fun checkAndOpenProfileScreen(context: Context,
                                  userId: Int,
                                  source: String) {

        val expert = ExpertDetailsHelper.instance.getExpert(userId)
        if (expert != null) {
            ExpertBioActivity.startWithoutChoosing(context, expert.username)
            CleverTapUtils.sendEventForProfileActions("coach_profile")
            return
        }

        // Go directly to Profile screen if same user
        if (userId == ObvivioApp.getInstance().profile.userId) {
            ProfileV2Activity.start(context)
            return
        }

        MeTabUserActivity.start(context, userId, source)
        CleverTapUtils.sendEventForProfileActions("user_profile")
    }

    fun prepareShareIntent(context: Context,
                           header: String,
                           summary: String,
                           link: String?,
                           feedType: String,
                           contentId: String,
                           appDownloadLink: String,
                           bitmap: Bitmap): Intent {

        // The link is left out of the share text when isFeedsLinkShareEnabled is true and passed
        // through when it is false.
        val shareLink = if (AppConfigPreference.getInstance().isFeedsLinkShareEnabled) {
            null
        } else {
            link
        }
        val shareText = ShareUtils.getShareText(context, header, summary, shareLink)

        val intent = IntentUtils.getShareIntent(context, shareText, appDownloadLink, bitmap)

        // An explicit intent to this app's own package, using the action that feedsReceiver
        // filters on, and carrying the feed type and content id along to the receiver.
        val receiverIntent = Intent()
        receiverIntent.action = "com.obvivio.basic.FeedsConstants.IntentSharing"
        receiverIntent.setPackage(context.packageName)
        receiverIntent.putExtra(EXTRA_FEED_TYPE, feedType)
        receiverIntent.putExtra(EXTRA_FEED_CONTENT_ID, contentId)

        // From Android S a PendingIntent must state its mutability. FLAG_MUTABLE lets the chooser
        // add the chosen component to this broadcast.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each share reuses one PendingIntent, with
        // its extras replaced by the latest feed type and content id.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, pendingIntentFlags)

        // The chooser fires the IntentSender only after the user picks a target, and that is what
        // triggers feedsReceiver.
        return Intent.createChooser(intent, context.getString(R.string.shareChooserTitle), pendingIntent.intentSender)
    }

    /**
     * A null context is ignored. Registering more than once still hands over the single cached
     * receiver.
     */
    fun registerShareIntentReceiver(context: Context?) {
        context ?: return

        val intentFilter = IntentFilter().apply {
            addAction("com.obvivio.basic.FeedsConstants.IntentSharing")
        }

        context.registerReceiverInstantApps(feedsReceiver, intentFilter)
    }

    /**
     * Nothing happens if the receiver was never built, and an exception from unregistering one
     * that is not registered is swallowed by runCatching.
     */
    fun unRegisterShareIntentReceiver(context: Context?) {
        context ?: return

        receiver?.let {
            runCatching { context.unregisterReceiver(it) }
        }
    }

    private val feedsReceiver: BroadcastReceiver
        get() {
            if (receiver == null) {
                receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (intent.extras != null) {
                            if (intent.action == "com.obvivio.basic.FeedsConstants.IntentSharing") {
                                val b = intent.extras ?: return
                                var name: String? = null
                                // Takes the package of the first ComponentName found among the
                                // extras, which is the target the chooser added.
                                for (key in b.keySet()) {
                                    val value = b[key]
                                    if (value is ComponentName) {
                                        name = value.packageName
                                        break
                                    }
                                }
                                // Without a chosen component there is no package to report, so
                                // nothing is sent.
                                if (name == null) return
                                // The sharing event receives this intent, so it carries these two
                                // tags along with the feed_type and content_id extras set in
                                // prepareShareIntent.
                                intent.putExtra("share_type", "feed")
                                intent.putExtra("feature_share", "feed_article")
                                CleverTapUtils.sendEventOnSharing(name, intent)
                            }
                        }
                    }
                }
            }
            // The value cannot be null here, because the branch above assigns it whenever it was
            // missing.
            return receiver!!
        }

    /** Puts [text] on the clipboard and says so. */
    fun copyTextToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("comment", text))
        com.obvivio.basic.utils.ToastUtils.showMessage(R.string.copiedToClipboard)
    }

    /** Reads whether the feed notifications (type 1) are muted and keeps it in [preference]. */
    fun checkAndFetchMuteStatus(preference: preferences.FeedsPreference) {
        // Only the first entry with notificationType 1 counts, and muted is the opposite of
        // isEnabled. If no such entry exists, the preference is unchanged and no event is posted.
        // Errors are only logged.
        com.obvivio.basic.feeds.rest.FeedApi.getMuteStatus()
            .subscribeOn(schedulers.IoScheduler.io())
            .observeOn(app.schedulers.android.MainScheduler.mainThread())
            .subscribe({ response ->
                response.body()?.data?.firstOrNull { it.notificationType == 1 }?.let {
                    preference.setMuted(!it.isEnabled)
                    org.greenrobot.eventbus.EventBus.getDefault().post(events.FeedUpdateEvent())
                }
            }, { com.obvivio.base.utils.CrashReporter.log(it) })
    }

    /** Mutes the feed notifications; the screens hear of the outcome through FeedUpdateEvent. */
    fun muteFeedNotifications(preference: preferences.FeedsPreference) {
        setFeedNotifications(preference, com.obvivio.basic.feeds.rest.FeedApi.disableNotifications(), true)
    }

    /**
     * Passes false, so a successful enable call stores the feed as not muted.
     */
    fun unMuteFeedNotifications(preference: preferences.FeedsPreference) {
        setFeedNotifications(preference, com.obvivio.basic.feeds.rest.FeedApi.enableNotifications(), false)
    }

    /**
     * The preference is updated only when the response is successful. A failed response or an
     * error shows error_minor. FeedUpdateEvent is posted in all three outcomes. Example: if a mute
     * call returns HTTP 500, muted stays as it was, the toast appears, and the event still fires.
     */
    private fun setFeedNotifications(
        preference: preferences.FeedsPreference,
        call: io.reactivex.Single<retrofit2.Response<com.google.gson.JsonElement>>,
        muted: Boolean
    ) {
        call.subscribeOn(schedulers.IoScheduler.io())
            .observeOn(app.schedulers.android.MainScheduler.mainThread())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    preference.setMuted(muted)
                } else {
                    com.obvivio.basic.utils.ToastUtils.showMessage(R.string.error_minor)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(events.FeedUpdateEvent())
            }, {
                com.obvivio.base.utils.CrashReporter.log(it)
                com.obvivio.basic.utils.ToastUtils.showMessage(R.string.error_minor)
                org.greenrobot.eventbus.EventBus.getDefault().post(events.FeedUpdateEvent())
            })
    }
}
