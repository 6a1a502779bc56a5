package com.obvivio.base.rx;

/**
 * Transformers that run a stream's work on io and deliver its results on the main thread.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    public static <T> SchedulerTransformer<T> getSingleTransformer() {
        return SchedulerTransformer.ioToMain();
    }
}
