package extensions

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The callback [Call.await] enqueues: it resumes [continuation] with the call's response or its failure, and, as the
 * continuation's cancellation handler, cancels the call when the awaiting coroutine is cancelled.
 */
internal class CallResponseCallback(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>
) : Callback, (Throwable?) -> Unit {

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response) { _: Throwable -> response.close() }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A call cancelled with its coroutine has no one left to tell.
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (_: Throwable) {
        }
    }
}
