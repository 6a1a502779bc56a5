/*
 * Base observer that ignores subscription and completion; on error it lets the parent handle the
 * error first, then passes the error and a per-instance flag to ApiErrorUtils.showErrorToastIf.
 */
package app.base.rx;

import com.obvivio.base.rx.DefaultApiObserver;
import com.obvivio.base.utils.ApiErrorUtils;

import io.reactivex.disposables.Disposable;

public abstract class BaseErrorObserver<T> extends DefaultApiObserver<T> {

    private boolean shouldShowErrorMessage;

    public BaseErrorObserver(){
        // The no-argument form passes false as that flag.
        shouldShowErrorMessage = false;
    }

    public BaseErrorObserver(boolean showErrorMessage){
        shouldShowErrorMessage = showErrorMessage;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // No-op
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        ApiErrorUtils.showErrorToastIf(e, shouldShowErrorMessage);
    }

    @Override
    public void onComplete() {
        // No-op
    }
}
