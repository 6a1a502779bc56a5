/*
 * Source of T items; a Subscriber of any supertype of T can subscribe.
 */
package app.reactive;

public interface Publisher<T> {

    void subscribe(Subscriber<? super T> s);

}
