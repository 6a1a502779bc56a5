/*
 * Binds a LinearLayout holding a label between a top and a bottom divider. inflate builds the tree
 * from the linear_divider layout and passes it to bind. bind casts the root, then looks up the
 * label and the two dividers by id in that order.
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

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.linear_divider}. */
public final class LinearDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; it comes from casting rootView, not from an id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  private LinearDividerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView labelText, @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.container = container;
    this.labelText = labelText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view joins parent through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.linear_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-id check.
      LinearLayout container = (LinearLayout) rootView;

      // id is set before each lookup so that, after a break, it names the first child not found;
      // with divider_label_text and divider_top present but divider_bottom absent, the message
      // reports divider_bottom.
      id = R.id.divider_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      return new LinearDividerBinding((LinearLayout) rootView, container, labelText, dividerTop,
          dividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
