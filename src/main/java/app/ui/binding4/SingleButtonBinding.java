/*
 * Wraps a layout whose root is itself a MaterialButton. root and button are the same object, so
 * bind performs no child lookups.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class SingleButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialButton root;

  @NonNull
  public final MaterialButton button;

  private SingleButtonBinding(@NonNull MaterialButton root, @NonNull MaterialButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return root;
  }

  @NonNull
  public static SingleButtonBinding bind(@NonNull View rootView) {
    // Null is rejected first with the message rootView; a view that is not a MaterialButton fails
    // the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton button = (MaterialButton) rootView;

    return new SingleButtonBinding((MaterialButton) rootView, button);
  }
}
