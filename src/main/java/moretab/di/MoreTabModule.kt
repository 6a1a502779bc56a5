/*
 * Supplies the more-tab module's dependencies: the application singleton, a repository from its
 * factory, and a data store wrapping one created from the given context. Nothing is cached here,
 * so each call returns whatever its accessor or factory produces.
 */
package moretab.di

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.moretab.data.local.MoreTabDataStore
import moretab2.MoreTabRepository
import moretab.repository.MoreTabRepositoryFactory

/**
 * Provides dependencies needed by the more-tab module.
 */
class MoreTabModule {
    fun provideAppCore(): BaseApplication = BaseApplication.getInstance()

    fun provideMoreTabRepository(): MoreTabRepository = MoreTabRepositoryFactory.create()

    fun provideMoreTabDataStore(context: Context): MoreTabDataStore =
        MoreTabDataStore(MoreTabDataStore.create(context))
}
