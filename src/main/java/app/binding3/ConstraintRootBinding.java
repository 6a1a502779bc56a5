/*
 * Binds a layout whose root is itself a ConstraintLayout, with no child lookups: bind checks for
 * null, casts the view and stores it both as the root and as contentLayout.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  private ConstraintRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRootBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a binding with a null root.
    // The exception message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root view itself, not a child, so both fields refer to the same object.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    return new ConstraintRootBinding((ConstraintLayout) rootView, contentLayout);
  }
}
