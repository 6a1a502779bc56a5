package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a layout that another binding includes; its includer binds the included root and uses
 * no view inside it.
 */
public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemHeaderBinding(rootView);
  }
}
