/*
 * Fetches a config map for a key and splits the item list stored under that key into four results.
 * These are an optional background-colour item, header items, sticky-bottom items, and the sticky
 * button info taken from a pager showcase item. Items are first sorted by order. Items that are
 * not renderable are reported and dropped. Image URLs on kept list items are requested from the
 * image loader while partitioning, so the images load before the UI needs them.
 */
package data.config

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.config3.ConfigApi
import app.config3.ConfigItemUtils
import app.config3.ShowcaseConfigItem
import app.config3.WebviewConfigItem
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import io.reactivex.Single

class ConfigRepository : ConfigSource {

    override fun fetchConfig(key: String): Single<Quadruple<WebviewConfigItem?, List<WebviewConfigItem>, List<WebviewConfigItem>, ShowcaseConfigItem.StickyBottomButtonInfo?>> {
        return ConfigApi.fetchConfigMap(key).map { response ->
            val data = response.body()
            // A null body, or a map with no entry for key, passes null on, which yields a null
            // background item, empty lists and null button info.
            partitionConfigs(key, data?.get(key))
        }
    }

    @VisibleForTesting
    @WorkerThread
    fun partitionConfigs(key: String?, configItems: List<WebviewConfigItem>?): Quadruple<WebviewConfigItem?, List<WebviewConfigItem>, List<WebviewConfigItem>, ShowcaseConfigItem.StickyBottomButtonInfo?> {
        var stickyBottomButtonInfo: ShowcaseConfigItem.StickyBottomButtonInfo? = null
        var bgColorItem: WebviewConfigItem? = null
        val headerItems = mutableListOf<WebviewConfigItem>()
        val bottomItems = mutableListOf<WebviewConfigItem>()

        // Kotlin's sortedWith is stable, so items with equal order keep their input order. A null
        // order counts as 0, so orders null, 2, -1 sort as -1, null, 2.
        val configList: List<WebviewConfigItem>? = configItems
            ?.sortedWith(OrderComparator())

        configList?.forEach { item ->
            if (!ConfigItemUtils.isItemRenderable(item)) {
                CrashReporter.logException(IllegalArgumentException("config invalid : $key : ${Gson().toJson(item)}"))
                // Skips only this item; the remaining items are still processed.
                return@forEach
            }

            // This check stands apart from the branch below, so a pager showcase item is also
            // filed as a header or bottom item. A later showcase item overwrites the info, even
            // with null.
            if ("horizontal_pager_showcase" == item.type) {
                stickyBottomButtonInfo = item.showcaseConfigItem?.stickyBottomButtonInfo
            }

            if ("activity_bg_color" == item.type) {
                // When several background items exist, the last one in sort order wins. Background
                // items join neither list and get no image prefetch.
                bgColorItem = item
            } else {
                // A null result counts as not sticky, so the item goes to headerItems.
                if (item.isStickyBottom() == true) {
                    bottomItems.add(item)
                } else {
                    headerItems.add(item)
                }

                // Null or blank URLs are skipped. The returned bitmap is discarded, so the call
                // only warms the loader.
                item.imgUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    // Prefetch image
                    ImageLoader2.getBitmap(BaseApplication.appComponentHolder.get(), url, 100)
                }

                item.fgImgUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    // Prefetch image
                    ImageLoader2.getBitmap(BaseApplication.appComponentHolder.get(), url, 100)
                }

                item.bannerImgUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    // Prefetch image
                    ImageLoader2.getBitmap(BaseApplication.appComponentHolder.get(), url, 100)
                }

                item.previewImageUrl?.takeIf { it.isNotBlank() }?.let { url ->
                    // Prefetch image
                    ImageLoader2.getBitmap(BaseApplication.appComponentHolder.get(), url, 100)
                }
            }
        }
        return Quadruple(bgColorItem, headerItems, bottomItems, stickyBottomButtonInfo)
    }

    class OrderComparator : Comparator<WebviewConfigItem> {
        override fun compare(
            lhs: WebviewConfigItem,
            rhs: WebviewConfigItem
        ): Int {
            // Missing orders compare as 0, so unordered items sit between negative and positive
            // orders.
            return compareValues(lhs.order ?: 0, rhs.order ?: 0)
        }
    }
}
