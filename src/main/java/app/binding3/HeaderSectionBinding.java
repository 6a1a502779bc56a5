package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a layout that another binding includes; its includer binds the included root and uses
 * no view inside it.
 */
public final class HeaderSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HeaderSectionBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HeaderSectionBinding(rootView);
  }
}
