package com.obvivio.base.interfaces;

/** Receives the result of an asynchronous lookup. */
public interface ResultListener<T> {

    void onResult(T result);
}
