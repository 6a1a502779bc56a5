/*
 * Binds the simple_button layout, whose root view is itself the Button, so no child lookups are
 * needed and no missing-id error can arise.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

/**
 * ViewBinding for layout: R.layout.simple_button
 */
public final class SimpleButtonBinding implements ViewBinding {

  @NonNull
  private final Button root;

  /**
   * Refers to the same object as root; both come from the one rootView passed to bind.
   */
  @NonNull
  public final Button button;

  private SimpleButtonBinding(@NonNull Button root, @NonNull Button button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return root;
  }

  @NonNull
  public static SimpleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleButtonBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass both casts, since casting null succeeds, and
    // the binding would hold null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a Button.
    Button button = (Button) rootView;

    return new SimpleButtonBinding((Button) rootView, button);
  }
}
