/*
 * Binds a layout whose root is itself a single text view. No child lookup is needed, and root and
 * text refer to the same TextView.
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

public final class PlainTextBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private PlainTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.root = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static PlainTextBinding bind(@NonNull View rootView) {
    // In Java, casting null succeeds. Without this check, a binding whose fields are both null
    // could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with a ClassCastException. The same object then
    // fills both the root and text fields.
    TextView text = (TextView) rootView;
    return new PlainTextBinding((TextView) rootView, text);
  }

  @NonNull
  public static PlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plain_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
