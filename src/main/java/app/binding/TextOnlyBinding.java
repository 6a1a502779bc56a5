/*
 * Wraps a layout from LayoutRes2.text_only whose root is a single TextView, and exposes that view
 * only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.maps.LayoutRes2;

/** {@link androidx.viewbinding.ViewBinding} for {@code LayoutRes2.text_only}. */
public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TextOnlyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching happens through addView when requested.
    View root = inflater.inflate(LayoutRes2.text_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView; a root that is not a
    // TextView fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextOnlyBinding((TextView) rootView);
  }
}
