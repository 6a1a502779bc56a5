/*
 * Binds a layout whose root is a single TextView, exposed as one object through both getRoot and
 * the tvFilterTitle field. inflate builds it from the layout and passes it to bind.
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

public final class TextLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFilterTitle;

  private TextLabelBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.tvFilterTitle = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; with attachToParent true the root is added afterwards, and
    // parent must be non-null.
    View root = inflater.inflate(R.layout.text_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLabelBinding bind(@NonNull View rootView) {
    // This check is needed because casting null would succeed and yield a binding holding null
    // views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new TextLabelBinding((TextView) rootView, text);
  }
}
