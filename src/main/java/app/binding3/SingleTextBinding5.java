/*
 * Wraps a layout whose root is itself a TextView; bind checks for null, casts and stores the view,
 * with no child lookups.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding5 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SingleTextBinding5(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding5 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws a ClassCastException here.
    return new SingleTextBinding5((TextView) rootView);
  }
}
