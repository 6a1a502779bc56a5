/*
 * Binds a layout whose root is itself a Button, so rootView and inactive hold the same object.
 * inflate builds the tree and hands its root to bind, which only checks for null and casts; no
 * child lookups are made.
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

public final class ButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button inactive;

  private ButtonBinding(@NonNull Button rootView, @NonNull Button inactive) {
    this.rootView = rootView;
    this.inactive = inactive;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Button fails here with ClassCastException rather than with the
    // missing-view error used by the other bindings.
    Button inactive = (Button) rootView;

    return new ButtonBinding(inactive, inactive);
  }
}
