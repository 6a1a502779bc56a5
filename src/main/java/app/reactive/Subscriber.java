/*
 * Callbacks for a subscriber: the Subscription handle, each item, a failure, completion.
 */
package app.reactive;

public interface Subscriber<T> {

    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();

}
