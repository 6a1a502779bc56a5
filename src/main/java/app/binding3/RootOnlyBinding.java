/*
 * Wraps a ConstraintLayout root that has no id-bound children, so the holder exposes only getRoot.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private RootOnlyBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Throws NullPointerException for a null argument, and ClassCastException if the view is not a
   * ConstraintLayout.
   */
  @NonNull
  public static RootOnlyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootOnlyBinding((ConstraintLayout) rootView);
  }
}
