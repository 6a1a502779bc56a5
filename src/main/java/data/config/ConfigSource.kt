/*
 * Declares how a caller asks for one key's config, already split into background item, header
 * list, bottom list and sticky button info.
 */
package data.config

import app.config3.ShowcaseConfigItem
import app.config3.WebviewConfigItem
import com.obvivio.base.extensions.Quadruple
import io.reactivex.Single

interface ConfigSource {
    fun fetchConfig(key: String): Single<Quadruple<WebviewConfigItem?, List<WebviewConfigItem>, List<WebviewConfigItem>, ShowcaseConfigItem.StickyBottomButtonInfo?>>
}
