/*
 * Builds the user-choice billing repository from three lazy preference holders, none of which is
 * created until the repository reads it.
 */
package com.obvivio.basic.billing.di

import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.plans.persistance.PlanPrefs
import com.obvivio.fa.FaPreference
import nf.UserChoiceBillingRepositoryImpl
import pf.UserChoiceBillingRepository

class UserChoiceBillingDiModule {
    fun provideUserChoiceBillingRepo(): UserChoiceBillingRepository {
        // Each call makes new lazies, so every repository gets its own PlanPrefs.
        val prefLazy = lazy { PlanPrefs() }
        val hmePrefLazy = lazy { HmePref.getInstance() }
        val faPrefLazy = lazy { FaPreference.getInstance() }
        return UserChoiceBillingRepositoryImpl(
            prefLazy,
            hmePrefLazy,
            faPrefLazy
        )
    }

}
