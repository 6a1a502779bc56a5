/*
 * Binds the text_view10 layout, whose root is a single AppCompatTextView exposed both by getRoot
 * and by the text field.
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

public final class TextViewBinding10 implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  private TextViewBinding10(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; a true flag then needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.text_view10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding10 bind(@NonNull View rootView) {
    // This check is the only failure path for a null root, since no child lookups are made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is a plain TextView and not an AppCompatTextView throws ClassCastException here.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new TextViewBinding10((AppCompatTextView) rootView, text);
  }
}
