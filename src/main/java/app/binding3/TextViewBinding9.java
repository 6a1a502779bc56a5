/*
 * Inflates the text_view9 layout, whose root is an AppCompatTextView, and exposes that single view
 * as both getRoot() and text. inflate passes the new root straight to bind, which checks for null
 * and casts without searching for children.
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

/**
 * Binding for a layout whose root view is a single text view.
 */
public final class TextViewBinding9 implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private TextViewBinding9(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding9 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_view9, parent, false);
    // parent must be non-null when attachToParent is true, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding9 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same object, so any change made through text is a change to the root.
    return new TextViewBinding9((AppCompatTextView) rootView, (AppCompatTextView) rootView);
  }
}
