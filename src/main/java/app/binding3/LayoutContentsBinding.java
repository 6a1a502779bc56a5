/*
 * Binds the layout_contents layout, which exposes no child views, so the binding only holds and
 * returns its LinearLayout root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class LayoutContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutContentsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentsBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only null guard. Casting null does not
    // throw, so without it a null root would be cast unchanged and stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another type throws ClassCastException here.
    return new LayoutContentsBinding((LinearLayout) rootView);
  }
}
