/*
 * Binds a LinearLayout row made of a label, a value and two divider views, and exposes each as a
 * final field. inflate creates the row from the labeled_row layout and delegates to bind, which
 * finds the four children by id and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.labeled_row}. */
public final class LabeledRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View bottomDivider;

  private LabeledRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull View topDivider, @NonNull TextView valueText, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.topDivider = topDivider;
    this.valueText = valueText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent's layout params apply; attachment happens only through
    // addView when requested.
    View root = inflater.inflate(R.layout.labeled_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledRowBinding bind(@NonNull View rootView) {
    int id;
    // Only id lookups happen before the constructor, and the root is cast to LinearLayout only at
    // construction, so a wrong root type fails after all four children are found.
    missingId: {
      id = R.id.row_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.row_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new LabeledRowBinding((LinearLayout) rootView, labelText, topDivider, valueText,
          bottomDivider);
    }
    // Reached only through a break, with id holding the first missing id; for example, top_divider
    // when the label exists but that divider does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
