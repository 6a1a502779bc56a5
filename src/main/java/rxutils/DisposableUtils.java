package rxutils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Null-safe ends of a screen's subscriptions: clear drops the current ones and keeps the container
 * usable, dispose ends it for good.
 */
public final class DisposableUtils {

    private DisposableUtils() {
    }

    public static void clear(CompositeDisposable disposables) {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public static void dispose(CompositeDisposable disposables) {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
