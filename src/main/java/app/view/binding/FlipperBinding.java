/*
 * Builds a typed holder for a layout whose one bound view is the AdapterViewFlipper at its root;
 * inflate builds the tree and bind only casts the root, with no child lookups.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

/**
 * Binds R.layout.flipper, whose root is the flipper itself, so root and flipper are one object.
 */
public final class FlipperBinding implements ViewBinding {
  @NonNull
  private final AdapterViewFlipper rootView;

  @NonNull
  public final AdapterViewFlipper flipper;

  private FlipperBinding(@NonNull AdapterViewFlipper rootView, @NonNull AdapterViewFlipper flipper) {
    this.rootView = rootView;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public AdapterViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the flipper itself, not parent. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this test turns a null argument into a
    // NullPointerException with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    AdapterViewFlipper flipper = (AdapterViewFlipper) rootView;

    return new FlipperBinding((AdapterViewFlipper) rootView, flipper);
  }
}
