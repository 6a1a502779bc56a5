package includes;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a layout that another binding includes; its includer binds the included root and uses
 * no view inside it.
 */
public final class IncludedFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludedFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludedFooterBinding(rootView);
  }
}
