/*
 * Holds one process-wide delegate in a static field that is set at most once.
 */
package app.maps;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzi;

public final class DelegateRegistry {
 private static zzi delegate;

 // Only the first delegate is kept.
 public static void setDelegate(zzi instance) {
  // Once a delegate is set, later calls return here, even when given null.
  if (delegate != null) {
   return;
  }
  delegate = Preconditions.checkNotNull(instance, "delegate must not be null");
 }
}
