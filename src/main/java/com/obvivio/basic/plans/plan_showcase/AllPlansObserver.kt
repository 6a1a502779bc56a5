/*
 * Subscriber for the all-plans fetch; it adds nothing of its own to SingleObserverAdapter's
 * handling of the Retrofit response.
 */
package com.obvivio.basic.plans.plan_showcase

import com.obvivio.basic.plans.model.AllPlansResponse
import com.obvivio.basic.rx.SingleObserverAdapter
import retrofit2.Response

class AllPlansObserver : SingleObserverAdapter<Response<AllPlansResponse>>()
