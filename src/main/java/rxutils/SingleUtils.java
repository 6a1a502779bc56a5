package rxutils;

import io.reactivex.Single;

/**
 * Puts a network Single on the app's usual schedulers: work on io, the result on the main thread.
 */
public final class SingleUtils {

    private SingleUtils() {
    }

    public static <T> Single<T> wrap(Single<T> single) {
        return single.compose(RxUtils.<T>applySingleSchedulers());
    }
}
