package com.obvivio.base.rx;

import androidx.annotation.Nullable;

/**
 * The outcome of a call: whether it succeeded and the value it gave, which may be null. Rx streams
 * carry it so that a null value can pass through them.
 */
public class ApiResult<T> {
    private final boolean success;
    @Nullable
    private final T data;

    /**
     * A successful result holding the given value, or no value when it is null.
     */
    public ApiResult(@Nullable T data) {
        this(true, data);
    }

    public ApiResult(boolean success, @Nullable T data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isEmpty() {
        return data == null;
    }

    public boolean hasData() {
        return data != null;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Nullable
    public T getValue() {
        return data;
    }

    @Nullable
    public T get() {
        return data;
    }
}
