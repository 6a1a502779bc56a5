/*
 * Binds R.layout.simple_layout by casting its root to ConstraintLayout and storing that one view
 * as both rootView and content. inflate builds the tree and calls bind.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

/**
 * Binds R.layout.simple_layout, whose root is also exposed as content; there are no child lookups,
 * so it never reports a missing ID.
 */
public final class SimpleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  private SimpleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root itself. addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null is caught here and reported as
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException, which is the only
    // failure bind can raise apart from the null check.
    ConstraintLayout content = (ConstraintLayout) rootView;

    return new SimpleLayoutBinding((ConstraintLayout) rootView, content);
  }
}
