/*
 * Callback interface that receives a single result value of type TResult.
 */
package app.async;

public interface ResultCallback<TResult> {
    void onResult(TResult value);
}
