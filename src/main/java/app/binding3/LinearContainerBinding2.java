/*
 * Wraps a layout whose root is itself a LinearLayout; bind casts the root, so container and
 * getRoot are the same view.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private LinearContainerBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearContainerBinding2 bind(@NonNull View rootView) {
    // Checks null by hand because the annotation is not enforced at runtime; a root that is not a
    // LinearLayout then fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout container = (LinearLayout) rootView;
    return new LinearContainerBinding2((LinearLayout) rootView, container);
  }
}
