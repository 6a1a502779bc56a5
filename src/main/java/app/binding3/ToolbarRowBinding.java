/*
 * Gives typed access to a row under a ConstraintLayout root with a label text, a close image
 * button, a value text and a status icon. bind is the only way to build an instance: it takes an
 * inflated root, resolves the four children by id, and calls the private constructor only when all
 * of them are present. getRoot returns the same root passed to bind, cast to ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ToolbarRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView statusIcon;

  private ToolbarRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull ImageButton closeButton, @NonNull TextView valueText,
      @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.closeButton = closeButton;
    this.valueText = valueText;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The shared id variable is reassigned before every lookup, so after a break it identifies the
    // first child that was not found. For example, a missing ib_row_close is reported even if
    // tv_row_value is also absent.
    missingId: {
      id = R.id.tv_row_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.ib_row_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_row_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.iv_row_status;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      return new ToolbarRowBinding((ConstraintLayout) rootView, labelText, closeButton, valueText,
          statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
