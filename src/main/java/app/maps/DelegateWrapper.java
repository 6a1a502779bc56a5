/*
 * Holds a non-null RemoteObject fixed at construction and hands it out through getDelegate.
 */
package app.maps;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import remote.RemoteObject;

public final class DelegateWrapper {
 private final RemoteObject delegate;

 public DelegateWrapper(@NonNull RemoteObject remoteObject) {
  // A null argument throws NullPointerException here rather than later.
  this.delegate = Preconditions.checkNotNull(remoteObject);
 }

 @NonNull
 public final RemoteObject getDelegate() {
  return this.delegate;
 }
}
