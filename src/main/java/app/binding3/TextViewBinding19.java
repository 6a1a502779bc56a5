/*
 * Wraps a layout whose root is a single TextView: bind null-checks and casts that view, and
 * getRoot and textView both return the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class TextViewBinding19 implements ViewBinding {
  @NonNull
  private final TextView rootText;

  @NonNull
  public final TextView textView;

  private TextViewBinding19(@NonNull TextView rootText, @NonNull TextView textView) {
    this.rootText = rootText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootText;
  }

  @NonNull
  public static TextViewBinding19 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the TextView itself. Adding it afterwards needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.text_view19, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding19 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    TextView textView = (TextView) rootView;

    return new TextViewBinding19((TextView) rootView, textView);
  }
}
