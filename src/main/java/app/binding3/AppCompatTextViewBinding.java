/*
 * Wraps a layout whose root is itself an AppCompatTextView. bind checks for null and casts the
 * root, so getRoot() and textView hand back the same object and there are no child lookups.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class AppCompatTextViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private AppCompatTextViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCompatTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so a root of any other class fails this cast with
    // ClassCastException before any binding is built.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new AppCompatTextViewBinding((AppCompatTextView) rootView, textView);
  }
}
