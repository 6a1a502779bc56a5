package snaputils;

import com.obvivio.snap.auto.DraraRoToggleUtils;
import dagger.internal.Preconditions;
import snap.di.SnapUtilsModule;

/**
 * Dagger factory of the auto snap toggle utils of SnapUtilsModule.
 */
public final class ProvideDraraRoToggleUtilsFactory {
  private ProvideDraraRoToggleUtilsFactory() {
  }

  public static DraraRoToggleUtils provideDraraRoToggleUtils(SnapUtilsModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDraraRoToggleUtils());
  }
}
