/*
 * Wraps a view that is itself an AppCompatTextView as a binding with no children; only bind
 * exists, so the caller supplies an already inflated view.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextViewBinding15 implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private TextViewBinding15(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding15 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is of any other type.
    return new TextViewBinding15((AppCompatTextView) rootView);
  }
}
