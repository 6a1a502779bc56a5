/*
 * Observable base that holds a key fixed at construction.
 */
package rx.shared;

import io.reactivex.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {
  final K key;

  protected KeyedObservable(K key){
    this.key = key;
  }
}
