/*
 * Supplies the smart-plan consultation repository. It builds the implementation around the
 * SPConsultationPref singleton passed in, so callers depend only on the domain interface.
 */
package com.obvivio.basic.consultation_calls.smart_plan.di

import com.obvivio.basic.consultation_calls.smart_plan.data.SPConsultationPref
import com.obvivio.basic.consultation_calls.smart_plan.data.SmartPlanConsultationRepositoryImpl
import com.obvivio.basic.consultation_calls.smart_plan.domain.SmartPlanConsultationRepository

class SPConsultationModule {

    fun provideSPConsultationRepository(pref:SPConsultationPref): SmartPlanConsultationRepository = SmartPlanConsultationRepositoryImpl(pref)

    fun provideSPConsultationPref() = SPConsultationPref.getInstance()
}
