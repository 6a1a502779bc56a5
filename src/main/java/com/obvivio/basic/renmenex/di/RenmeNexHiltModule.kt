package com.obvivio.basic.renmenex.di

import com.obvivio.basic.renmenex.data.repository.RenmeNexRepositoryImpl
import renmenex.repository.RenmeNexRepository

class RenmeNexHiltModule {

    /**
     * Each call returns a new RenmeNexRepositoryImpl; nothing here keeps a shared instance.
     */
    fun provideRenmeNexRepository(): RenmeNexRepository {
        return RenmeNexRepositoryImpl()
    }
}
