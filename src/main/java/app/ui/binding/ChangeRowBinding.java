package app.ui.binding;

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

/**
 * One value row of the budget changes screen: its name, the new value, the old value and a marker shown only when the value changed.
 */
public final class ChangeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView iconBinding;

  @NonNull
  public final TextView divider;

  @NonNull
  public final View statsBinding;

  private ChangeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull TextView iconBinding, @NonNull TextView divider, @NonNull View statsBinding) {
    this.rootView = rootView;
    this.label = label;
    this.iconBinding = iconBinding;
    this.divider = divider;
    this.statsBinding = statsBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.change_row_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.change_row_new_value;
      TextView iconBinding = ViewBindings.findChildViewById(rootView, id);
      if (iconBinding == null) {
        break missingId;
      }

      id = R.id.change_row_old_value;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.change_row_changed_marker;
      View statsBinding = ViewBindings.findChildViewById(rootView, id);
      if (statsBinding == null) {
        break missingId;
      }

      return new ChangeRowBinding((LinearLayout) rootView, label, iconBinding, divider, statsBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
