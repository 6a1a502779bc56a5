/*
 * Supplies the more-tab feature's dependencies: the application singleton, the remote config
 * client taken from the API's service accessor, and a data store wrapper built around the store
 * obtained for a given context. Each method only delegates, and this class holds no state of its
 * own.
 */
package com.obvivio.moretab.di

import android.content.Context
import com.obvivio.base.BaseApplication
import com.obvivio.moretab.data.local.MoreTabDataStore
import com.obvivio.moretab.data.remote.MoreTabConfigRemoteAPI
import com.obvivio.moretab.data.remote.MoreTabConfigRemoteClient

class MoreTabDIModule {

    fun provideApplication(): BaseApplication =
        BaseApplication.getInstance()

    fun provideMoreTabConfigRemoteClient(): MoreTabConfigRemoteClient =
        MoreTabConfigRemoteAPI.getService()

    /**
     * A new MoreTabDataStore wrapper is constructed on every call, while the underlying store
     * comes from getDataStore for the supplied context.
     */
    fun provideMoreTabDataStore(context: Context): MoreTabDataStore = MoreTabDataStore(
        MoreTabDataStore.getDataStore(context)
    )
}
