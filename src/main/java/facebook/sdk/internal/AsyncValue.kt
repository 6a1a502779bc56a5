/*
 * Runs the given callable once on the SDK executor at construction and stores its result in value.
 */
package facebook.sdk.internal

import com.facebook.FacebookSdk
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask

class AsyncValue<T>(callable: Callable<T>) {
    private var value: T? = null
    private var latch: CountDownLatch? = CountDownLatch(1) // Count of 1 since counts down once)

    init {
        FacebookSdk.getExecutor().execute(
            FutureTask<Void> {
                try {
                    value = callable.call()
                } finally {
                    // The latch is read into a local first, so the null check and countDown act on
                    // the same reference; it is counted down whether the call returns or throws.
                    val localLatch = latch
                    localLatch?.countDown()
                }
                null
            }
        )
    }
}
