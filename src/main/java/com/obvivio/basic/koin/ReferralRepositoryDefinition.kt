/*
 * Supplies Koin with the ReferralRepository, ignoring the scope and parameters; the companion
 * holds the only definition object.
 */
package com.obvivio.basic.koin

import com.obvivio.basic.referral.ReferralRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import referrals.ReferralRepository

class ReferralRepositoryDefinition private constructor() :
    Function2<Scope, ParametersHolder, ReferralRepository> {
    companion object {
        val instance = ReferralRepositoryDefinition()
    }

    override fun invoke(p1: Scope, p2: ParametersHolder): ReferralRepository {
        // Returns the ReferralRepositoryImpl object itself, so every resolution shares the same
        // repository.
        return ReferralRepositoryImpl
    }
}
