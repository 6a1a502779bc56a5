/*
 * Stores analytics events in a local database and then asks AnalyticsSyncManager to send them.
 * Each public entry point first checks the event tracking feature flag, then builds an
 * AnalyticsPayload with its own event type, unique id and timestamps, and passes it to the private
 * trackEvent. That method runs persistEvent on the IO scheduler, which turns the payload into JSON
 * with Gson and inserts or updates a row. Only after the write completes is an API call requested.
 * getEventColor maps a stored event's type back to a display color.
 */
package app.analytics5

import analyticscore.AnalyticsPayload
import analyticscore.AnalyticsSyncManager
import analyticsdata.AnalyticsEntity
import analyticsmodel.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.analyticsapi.local.AnalyticsDatabase
import com.obvivio.base.BaseApplication
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback
import com.obvivio.base.utils.EventTracker
import com.obvivio.basic.R
import io.reactivex.Completable
import schedulers.IoScheduler
import json.GsonProvider

object AppEventTracker : EventTracker() {

    init {
        // Runs once, on first access to the object, and hands this instance to
        // EventTracker.initialize.
        EventTracker.initialize(this)
    }

    @JvmStatic
    fun bundleToMap(bundle: Bundle): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()

        val ks = bundle.keySet()
        val iterator = ks.iterator()

        while (iterator.hasNext()) {
            val key = iterator.next()
            map[key] = bundle.get(key)
        }
        return map
    }

    @JvmStatic
    private fun trackEvent(eventType: String, data: AnalyticsPayload, id: Long) {
        Completable.fromAction { persistEvent(id, data, eventType) }
            .subscribeOn(IoScheduler.get())
            .observeOn(IoScheduler.get())
            .subscribe(object : CompletableCallback() {
                override fun onComplete() {
                    super.onComplete()
                    AnalyticsSyncManager.getInstance().requestApiCall(true)
                }
            })
    }

    // An id of -1 stores a new row; any other id updates the existing one
    private fun persistEvent(id: Long, data: AnalyticsPayload, eventType: String) {
        // A new row takes the current time in milliseconds as its id, not any id the caller
        // passed.
        val analyticsDao = AnalyticsDatabase.getDatabase(BaseApplication.getInstance()).analyticsDao()
        if (id != -1L) {
            analyticsDao.update(
                AnalyticsEntity(id, GsonProvider.getGson().toJson(data), eventType)
            )
        } else {
            analyticsDao.insert(
                AnalyticsEntity(System.currentTimeMillis(), GsonProvider.getGson().toJson(data), eventType)
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun trackPopup(deeplink: String, name: String, map: HashMap<String, Any>? = null) {
        // With tracking off, no payload is built and nothing is stored or synced.
        if (!FeatureFlagPreferences.instance.isEventTrackingEnabled()) {
            return
        }
        // One timestamp feeds tr, tis and uniqueId: name "promo" at 5000 gives uniqueId "promo
        // 5000".
        val tis = System.currentTimeMillis()
        val data = HashMap<String, Any>()
        data["deeplink"] = deeplink
        // Caller entries are added after the deeplink, so a "deeplink" key in map replaces the
        // argument.
        map?.let { data.putAll(it) }
        trackEvent(
            eventType = "db_popup",
            data = AnalyticsPayload(
                it = "app_events",
                data = data,
                eventName = name,
                tr = tis,
                uniqueId = name + " " + tis,
                tis = tis
            ),
            id = -1L
        )
    }

    /** A growth-trigger CTA that was shown, recorded like a popup: its url and its type. */
    @JvmStatic
    fun trackGrowthCta(ctaUrl: String, ctaType: String) {
        // The CTA type becomes the event name and the url becomes the deeplink.
        trackPopup(ctaUrl, ctaType)
    }

    @JvmStatic
    fun trackFcmMessage(map: Map<String, Any>, time: Long, messageId: String) {
        if (!FeatureFlagPreferences.instance.isEventTrackingEnabled()) {
            return
        }
        // The caller supplies the time, and the message id serves as the unique id.
        trackEvent(
            eventType = "fcm",
            data = AnalyticsPayload(
                it = "app_events",
                loggedInUserId = BaseApplication.getInstance().getProfile().userId.toString(),
                data = map,
                eventName = "fcm",
                tr = time,
                uniqueId = messageId,
                hm = null,
                tis = time
            ),
            id = -1L
        )
    }

    /**
     * The stored event name is always "c_tap", and eventName appears only in uniqueId: "login" at
     * 5000 gives "CTap : login : 5000".
     */
    override fun trackEvent(map: Map<String, Any>, eventName: String) {
        if (!FeatureFlagPreferences.instance.isEventTrackingEnabled()) {
            return
        }
        val timestamp = System.currentTimeMillis()
        return this.trackEvent(
            eventType = "c_tap",
            data = AnalyticsPayload(
                it = "app_events",
                loggedInUserId = BaseApplication.getInstance().getProfile().userId.toString(),
                data = map,
                eventName = "c_tap",
                tr = timestamp,
                uniqueId = "CTap : $eventName : $timestamp",
                hm = null,
                tis = timestamp
            ),
            id = -1L
        )
    }

    /**
     * A null event or an unknown type gives 0, as "c_tap" does.
     */
    @ColorInt
    fun getEventColor(context: Context, uiData: AnalyticsEvent?): Int = when (uiData?.type) {
        "db_popup" -> ContextCompat.getColor(context, R.color.dbPopup)
        "c_tap" -> 0
        "fcm" -> {
            // The payload is read, but it does not change the color
            uiData?.payload?.details
            ContextCompat.getColor(context, R.color.fcm)
        }
        else -> 0
    }
}
