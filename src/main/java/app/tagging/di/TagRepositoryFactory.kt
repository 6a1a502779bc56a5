package app.tagging.di

import com.obvivio.base.utils.CountProvider
import calvitra.CalviTraProvider
import calvitra.CalviTraProviderImpl

/**
 * Builds an CalviTraProviderImpl around the given CountProvider; each call returns a new instance.
 */
class TagRepositoryFactory {
    fun createTagRepository(calviTraFetchHelper: CountProvider): CalviTraProvider {
        return CalviTraProviderImpl(calviTraFetchHelper)
    }
}
