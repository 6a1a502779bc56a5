package com.obvivio.basic.diy.view.viewmodel

import androidx.lifecycle.ViewModel
import com.obvivio.basic.diy.data.persistence.DiyPersistence

/** The legend plan screen's state: the stored plans list is dropped so it is fetched again after a purchase. */
class PlanViewModel : ViewModel() {

    fun refreshPlans() {
        DiyPersistence().diyPlans = null
    }

    fun onPaymentCompleted() {
        refreshPlans()
    }
}
