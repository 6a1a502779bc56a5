/*
 * Binds a layout whose root is a single TextView. That view is exposed both as the root and as
 * textView.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvivio.basic.R;

public final class TextViewBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView textView;

  /**
   * The parameter name differs from the field, but both the root and textView receive the same
   * view from bind.
   */
  private TextViewBinding(@NonNull TextView rootView, @NonNull TextView messageTextView) {
    this.root = rootView;
    this.textView = messageTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // An explicit null check, since the cast below would accept null and produce a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException when the layout root is not a TextView.
    TextView messageTextView = (TextView) rootView;
    return new TextViewBinding((TextView) rootView, messageTextView);
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.text_view_binding6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
