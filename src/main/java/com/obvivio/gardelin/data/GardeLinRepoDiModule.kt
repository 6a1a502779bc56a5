package com.obvivio.gardelin.data

import android.content.Context
import com.obvivio.fa.FaPreference

class GardeLinRepoDiModule {

    /**
     * Builds a new GardeLinRepo on each call. The context is wrapped in ContextHolder before
     * it is passed in.
     */
    fun createGardeLinRepo(context: Context, faPref: FaPreference): GardeLinRepo {
        return GardeLinRepo(
            ContextHolder(context),
            faPref
        )
    }
}
