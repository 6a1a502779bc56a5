/*
 * Removes app events, and single parameters of events, that a JSON rule string from the fetched
 * app settings marks as deprecated. enable() turns filtering on and parses the rules. Until then,
 * filterEvents and filterParameters leave their input alone. Entries flagged "is_deprecated_event"
 * go into a name set that filterEvents checks. Other entries become DeprecatedRule objects whose
 * parameter lists filterParameters matches against a map's keys. Each public method returns early
 * when a_2.d is true and hands any Throwable to a_2.b.
 */
package app.events.filter

import androidx.annotation.RestrictTo
import com.facebook.appevents.AppEvent
import com.facebook.e_2
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.d_2
import g6.a_2
import org.json.JSONObject

/**
 * Drops deprecated events, and deprecated parameters of events, as listed in the fetched app settings.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object DeprecatedEventFilter {
    /**
     * While false, both filter methods return without touching their argument.
     */
    private var enabled = false
    /**
     * Filled by loadRules and never cleared there, so names from an earlier load stay.
     */
    private val deprecatedEventNames = mutableSetOf<String>()
    private val deprecatedRules = mutableListOf<DeprecatedRule>()
    @JvmStatic
    fun enable() {
        if (a_2.d(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            // Set before loading, so filtering is on even when the settings or rule string are
            // absent and no rules exist.
            enabled = true
            loadRules()
        } catch (t: Throwable) {
            a_2.b(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Keeps two loads from interleaving their clear and add calls on deprecatedRules.
     */
    @Synchronized
    private fun loadRules() {
        if (a_2.d(this)) {
            return
        }
        try {
            val appSettings = FetchedAppSettingsManager.u(
                e_2.m(), false
            )
                ?: return
            val rawRule = appSettings.p()
            if (rawRule == null || rawRule.isEmpty()) {
                return
            }
            // An invalid string throws here, before the clear, so the earlier rules remain.
            val jsonObject = JSONObject(rawRule)
            deprecatedRules.clear()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val error = jsonObject.getJSONObject(key) ?: continue
                if (error.optBoolean("is_deprecated_event")) {
                    deprecatedEventNames.add(key)
                } else {
                    val deprecatedParam = error.optJSONArray("deprecated_param")
                    val paramNames: MutableList<String> = mutableListOf()
                    // Starts with an empty list, so an entry without "deprecated_param" still adds
                    // a rule that removes nothing.
                    val deprecatedRule = DeprecatedRule(key, paramNames)
                    if (deprecatedParam != null) {
                        deprecatedRule.deprecatedParams = d_2.n(deprecatedParam)
                    }
                    deprecatedRules.add(deprecatedRule)
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            // Only non-Exception throwables get here, because Exceptions are caught and ignored
            // above.
            a_2.b(t, this)
        }
    }

    @JvmStatic
    fun filterParameters(parameters: MutableMap<String, String>, eventName: String) {
        if (a_2.d(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val paramsToDelete: MutableList<String> = mutableListOf()
            val paramsWeCareAbout: List<String> = ArrayList(parameters.keys)
            // Loops over a copy of the rule list rather than the shared one.
            val rules: ArrayList<DeprecatedRule> = ArrayList(deprecatedRules)
            for (rule in rules) {
                if (rule.eventName != eventName) {
                    continue
                }
                for (paramName in paramsWeCareAbout) {
                    if (rule.deprecatedParams.contains(paramName)) {
                        paramsToDelete.add(paramName)
                    }
                }
            }
            // Example: with parameters {coupon=x, value=5}, event "purchase" and a rule for it
            // listing [coupon], the map is left as {value=5}.
            for (param in paramsToDelete) {
                parameters.remove(param)
            }
        } catch (t: Throwable) {
            a_2.b(t, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun filterEvents(events: MutableList<AppEvent>) {
        if (a_2.d(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removes through the iterator, since removing from the list during a for-each throws
            // ConcurrentModificationException.
            val eventIter: MutableIterator<AppEvent> = events.iterator()
            while (eventIter.hasNext()) {
                val event: AppEvent = eventIter.next()
                if (deprecatedEventNames.contains(event.f())) {
                    eventIter.remove()
                }
            }
        } catch (t: Throwable) {
            a_2.b(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * deprecatedParams is a var so that loadRules can replace the empty starting list.
     */
    class DeprecatedRule constructor(
        val eventName: String,
        var deprecatedParams: List<String>,
    )
}
