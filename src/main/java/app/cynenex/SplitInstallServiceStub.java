package app.cynenex;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder stub for the split install service.
 *
 * <p>Use {@code asInterface} to obtain a service interface for a binder.
 */
public abstract class SplitInstallServiceStub extends BinderStub
    implements SplitInstallServiceInterface {

  public static SplitInstallServiceInterface asInterface(IBinder iBinderInstance) {
    if (iBinderInstance == null) {
      return null;
    } else {
      String descriptor = "com.google.android.play.core.splitinstall.protocol.ISplitInstallService";
      IInterface onTransactFunction = iBinderInstance.queryLocalInterface(descriptor);
      return ((onTransactFunction instanceof SplitInstallServiceInterface))
          ? (SplitInstallServiceInterface) onTransactFunction
          : new SplitInstallServiceProxy(iBinderInstance);
    }
  }

  protected SplitInstallServiceStub() {
    super(null);
  }
}
