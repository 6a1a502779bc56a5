/*
 * Binds the text_only2 layout, whose root is itself the only view, a TextView. inflate creates the
 * layout and passes its root to bind, which does no id lookups, so no missing-view exception can
 * occur.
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

public final class TextOnlyBinding2 implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final TextView textView;

  private TextOnlyBinding2(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_only2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOnlyBinding2 bind(@NonNull View rootView) {
    // The explicit null check raises a NullPointerException with the message rootView before the
    // cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    TextView textView = (TextView) rootView;

    return new TextOnlyBinding2((TextView) rootView, textView);
  }
}
