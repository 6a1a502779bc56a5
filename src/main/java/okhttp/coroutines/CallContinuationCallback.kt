/*
 * Bridges an OkHttp Call to a cancellable coroutine: one object is both the enqueue Callback that
 * resumes the continuation and the cancellation handler that cancels the call.
 */
package okhttp.coroutines

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CallContinuationCallback(private val call: Call, private val continuation: CancellableContinuation<Response>) :
    Callback, Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (e: Throwable) {
            // ignore at the end of a cancelled continuation
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure caused by cancelling the call is dropped, because the continuation is already
        // cancelled.
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // If the coroutine was cancelled meanwhile, the onCancellation lambda closes the unused
        // response.
        continuation.resume(response) { _: Throwable -> response.close() }
    }
}
