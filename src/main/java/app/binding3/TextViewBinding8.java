/*
 * Wraps a layout whose root is itself an AppCompatTextView, so the binding has no children to look
 * up. inflate builds the text_view layout, can add it to a parent, and passes the root to bind,
 * which stores that one view as both the root and textView.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class TextViewBinding8 implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private TextViewBinding8(@NonNull AppCompatTextView rootView,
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
  public static TextViewBinding8 bind(@NonNull View rootView) {
    // With no lookups there is no missing-id path. The only checks are this null test and the cast
    // below, which throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new TextViewBinding8(textView, textView);
  }

  @NonNull
  public static TextViewBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
