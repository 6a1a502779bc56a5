/*
 * Answers each tag request with the wrapped provider's current count.
 */
package calvitra

import com.obvivio.base.utils.CountProvider

class CalviTraProviderImpl(
    private val calviTraFetchHelper: CountProvider
) : CalviTraProvider {

    override fun getTag(): Int {
        return calviTraFetchHelper.getCount()
    }
}
