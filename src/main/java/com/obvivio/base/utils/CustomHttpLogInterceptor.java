package com.obvivio.base.utils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp's logging interceptor with a logger that also gets a category: the encoded path of the
 * request being logged, so that each line can be told apart by endpoint.
 */
public class CustomHttpLogInterceptor implements Interceptor {

    public interface Logger {
        void log(@NonNull String category, @NonNull String message);
    }

    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final ThreadLocal<String> category = new ThreadLocal<>();
    private final HttpLoggingInterceptor delegate;

    public CustomHttpLogInterceptor(@NonNull Logger logger) {
        delegate = new HttpLoggingInterceptor(message -> {
            String current = category.get();
            logger.log(current != null ? current : "", message);
        });
    }

    public void setLevel(@NonNull Level level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        category.set(chain.request().url().encodedPath());
        try {
            return delegate.intercept(chain);
        } finally {
            category.remove();
        }
    }
}
