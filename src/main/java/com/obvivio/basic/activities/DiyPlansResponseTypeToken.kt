/*
 * Empty subclass that fixes an ErrorAwareObserver to Retrofit responses carrying DiyPlansResponse.
 */
package com.obvivio.basic.activities

import com.obvivio.basic.diy.data.api.DiyPlansResponse
import app.base.rx.ErrorAwareObserver
import retrofit2.Response

class DiyPlansResponseTypeToken : ErrorAwareObserver<Response<DiyPlansResponse>>()
