/*
 * Fetches native selling configs for a key and splits them into one background-color entry, a list
 * of non-actionable settings and a list of actionables. getConfigForKey maps the network response
 * through partitionConfigs. partitionConfigs sorts by priority, logs and drops invalid entries,
 * and loads the images of kept entries so they are cached.
 */
package com.obvivio.nativeselling.domain

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import sellingconfig.ConfigValidator
import sellingconfig.NativeSellingConfig
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.nativeselling.data.NativeSellingConfigApi
import sellingsource.NativeSellingSource
import io.reactivex.Single

class NativeSellingInteractor : NativeSellingSource {
    override fun getConfigForKey(key: String): Single<Triple<NativeSellingConfig?, List<NativeSellingConfig>, List<NativeSellingConfig>>> {
        return NativeSellingConfigApi.fetchConfig(key).map {
            // Only the list stored under the same key is used. A missing body or key gives null,
            // which yields two empty lists and a null background.
            partitionConfigs(key, it.body()?.get(key))
        }
    }

    @WorkerThread
    @VisibleForTesting
    fun partitionConfigs(
        key: String,
        configs: List<NativeSellingConfig>?
    ): Triple<NativeSellingConfig?, List<NativeSellingConfig>, List<NativeSellingConfig>> {
        val settings = mutableListOf<NativeSellingConfig>()
        val actionables = mutableListOf<NativeSellingConfig>()
        var backgroundColor: NativeSellingConfig? = null
        // Kotlin's sortedWith is stable, so entries are in ascending priority and keep their
        // original order on ties. A null priority counts as 0.
        configs?.sortedWith(PriorityComparator())?.forEach { config ->
            if (!ConfigValidator.isValid(config)) {
                ErrorLogger.logException(IllegalArgumentException("config invalid : $key : ${Gson().toJson(config)}"))
                return@forEach
            }
            if ("activity_bg_color" == config.type) {
                // If several entries have this type, the last one after sorting wins, which is the
                // one with the highest priority. Its images are not preloaded.
                backgroundColor = config
                return@forEach
            }
            if (config.isActionable == true) {
                actionables.add(config)
            } else {
                settings.add(config)
            }
            // Preload the config's images so they are cached before display
            config.iconUrl?.takeUnless { it.isBlank() }?.let {
                ImageUtils.getBitmap(BaseApplication.getContext(), it, 100)
            }
            config.imageUrl?.takeUnless { it.isBlank() }?.let {
                ImageUtils.getBitmap(BaseApplication.getContext(), it, 100)
            }
            config.backgroundUrl?.takeUnless { it.isBlank() }?.let {
                ImageUtils.getBitmap(BaseApplication.getContext(), it, 100)
            }
        }
        return Triple(backgroundColor, settings, actionables)
    }

    class PriorityComparator : Comparator<NativeSellingConfig> {
        override fun compare(o1: NativeSellingConfig, o2: NativeSellingConfig): Int {
            // Example: priorities null and -1 compare as 0 against -1, so the -1 entry sorts
            // first.
            return compareValues(o1.priority ?: 0, o2.priority ?: 0)
        }
    }
}
