package rxutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.rx.OptionalValue;
import com.obvivio.base.utils.CrashReporter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a stream of values that may be absent (wrapped in OptionalValue, since Rx carries no
 * nulls) and hands each one, or null, to onValue. Errors are reported and end the stream.
 */
public abstract class BuilderObserver<T> implements Observer<OptionalValue<T>> {

    public abstract void onValue(@Nullable T value);

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull OptionalValue<T> optionalValue) {
        onValue(optionalValue.getOrNull());
    }

    @Override
    public void onError(@NonNull Throwable e) {
        CrashReporter.logException(e);
    }

    @Override
    public void onComplete() {
    }
}
