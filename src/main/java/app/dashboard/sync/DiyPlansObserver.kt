package app.dashboard.sync

import app.base.rx.ErrorAwareObserver
import com.obvivio.basic.diy.data.api.DiyPlansResponse
import retrofit2.Response

/**
 * Subscriber for the DIY plans response; its body adds nothing to ErrorAwareObserver.
 */
class DiyPlansObserver : ErrorAwareObserver<Response<DiyPlansResponse>>()
