/*
 * Shares one upstream subscription: refCount wraps this observable, after publishShared, in
 * ObservableRefCount and passes the result through the assembly hook. publishShared replaces a
 * classic publish operator with an alternative publish built on the same source, and any other
 * instance is used unchanged.
 */
package rx.shared;

import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.operators.observable.ObservablePublishClassic;
import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import functions.Observer2;

import hooks.AssemblyHooks;

public abstract class SharedObservable<T> extends Observable<T> {
  private SharedObservable<T> publishShared() {
    if (this instanceof ObservablePublishClassic) {
      return AssemblyHooks.onConnectableAssembly(new ObservablePublishAlt<>(((ObservablePublishClassic)this).publishSource()));
    } else {
      return this;
    }
  }

  public Observable<T> refCount() {
    return AssemblyHooks.onAssembly(new ObservableRefCount<>(publishShared()));
  }

  public abstract void subscribeActual(Observer2<? super Disposable> observer);
}
