/*
 * Wraps a view that must itself be a TextView, with no child lookup. bind throws
 * NullPointerException for null and ClassCastException if the view is of another type.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SimpleTextViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    return new SimpleTextViewBinding((TextView) rootView);
  }
}
