package app.async;

/**
 * Listener called when an asynchronous operation completes successfully.
 *
 * @param <TResult> the type of result value
 */
public interface SuccessListener<TResult> {
    /**
     * Called when the async operation completes successfully.
     *
     * @param value the result of the successful operation
     */
    void onSuccess(TResult value);
}
