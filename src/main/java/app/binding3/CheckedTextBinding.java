/*
 * Wraps the checked_text layout, whose root is a single AppCompatCheckedTextView exposed both as
 * the root and as label. No child lookup happens, so bind cannot fail with a missing-view error;
 * its only checks are the null test and the cast.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class CheckedTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckedTextView rootView;

  @NonNull
  public final AppCompatCheckedTextView label;

  private CheckedTextBinding(@NonNull AppCompatCheckedTextView rootView,
      @NonNull AppCompatCheckedTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public AppCompatCheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checked_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both casts act on the same object, so label and getRoot() return one view; a root of any
    // other type throws ClassCastException.
    AppCompatCheckedTextView view = (AppCompatCheckedTextView) rootView;
    AppCompatCheckedTextView label = (AppCompatCheckedTextView) rootView;
    return new CheckedTextBinding(view, label);
  }
}
