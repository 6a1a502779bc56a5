/*
 * Single-style observer that ignores subscription and success; on error it calls the parent's
 * onError and then ApiErrorUtils.showErrorToastIf with the flag chosen at construction.
 */
package app.base.rx;

import androidx.annotation.NonNull;

import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.base.utils.ApiErrorUtils;

import io.reactivex.disposables.Disposable;

/**
 * Utility base class to process error in seamless way
 */
public abstract class ErrorAwareObserver<T> extends SingleObserverAdapter<T> {
    private boolean shouldShowErrorMessage;

    public ErrorAwareObserver() {
        // The no-argument form delegates with false.
        this(false);
    }

    public ErrorAwareObserver(boolean showErrorMessage) {
        this.shouldShowErrorMessage = showErrorMessage;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // no-op
    }

    /**
     * Subclasses override this to receive the value; by default a success does nothing.
     */
    @Override
    public void onSuccess(@NonNull T t) {
        // no-op
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        ApiErrorUtils.showErrorToastIf(e, shouldShowErrorMessage);
    }
}
