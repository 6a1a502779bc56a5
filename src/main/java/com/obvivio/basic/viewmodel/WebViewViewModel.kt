/*
 * Holds one LiveData for payment parameter results wrapped in BaseResult. This class exposes it
 * but never sets it.
 */
package com.obvivio.basic.viewmodel

import com.obvivio.base.BaseResult
import com.obvivio.base.livedata.SingleEventMutableLiveData
import com.obvivio.base.livedata.BaseViewModel
import com.obvivio.basic.rest.models.PaymentGenerateParamsResponse

class WebViewViewModel: BaseViewModel(){
    val paymentParamsLiveData:SingleEventMutableLiveData<BaseResult<PaymentGenerateParamsResponse>> = SingleEventMutableLiveData()
}
