/*
 * Calls the callback with the target view, skipping the call if the view is null. It returns false
 * without touching the drawable.
 */
package app.transition;

import android.view.View;

public class ViewPreloadTransition<R> implements Transition2<R> {
    private final ViewPreloadCallback callback;

    public ViewPreloadTransition(ViewPreloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        if (adapter.getView() != null) {
            callback.onViewReady(adapter.getView());
        }
        return false;
    }

    public interface ViewPreloadCallback {
        void onViewReady(View view);
    }
}
