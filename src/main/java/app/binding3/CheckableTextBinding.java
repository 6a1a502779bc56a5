/*
 * Binds the checkable_text layout, whose root is itself a CheckableTextView, so getRoot and the
 * label field return the same view. inflate creates the view, and bind only checks and casts the
 * root without any child lookup.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;
import com.obvivio.basic.widgets.CheckableTextView;

public final class CheckableTextBinding implements ViewBinding {
  @NonNull
  private final CheckableTextView rootLayout;

  @NonNull
  public final CheckableTextView label;

  private CheckableTextBinding(@NonNull CheckableTextView rootLayout,
      @NonNull CheckableTextView label) {
    this.rootLayout = rootLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public CheckableTextView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CheckableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableTextBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView before the cast.
    // A root that is not a CheckableTextView causes a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckableTextView checkableTextView = (CheckableTextView) rootView;

    return new CheckableTextBinding((CheckableTextView) rootView, checkableTextView);
  }
}
