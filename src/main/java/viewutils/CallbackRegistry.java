package viewutils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Ends the subscriptions a screen holds (null and already-disposed ones are skipped) and schedules
 * its streams: work on io, results on the main thread.
 */
public final class CallbackRegistry {

    private CallbackRegistry() {
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static void unregister(Disposable disposable) {
        dispose(disposable);
    }

    public static void disposeAll(CompositeDisposable disposables) {
        dispose(disposables);
    }

    /**
     * A CompositeDisposable is emptied and stays usable; any other subscription is disposed.
     */
    public static void clear(Disposable disposable) {
        if (disposable instanceof CompositeDisposable) {
            ((CompositeDisposable) disposable).clear();
        } else {
            dispose(disposable);
        }
    }

    public static void clearAll(CompositeDisposable disposables) {
        clear(disposables);
    }

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
